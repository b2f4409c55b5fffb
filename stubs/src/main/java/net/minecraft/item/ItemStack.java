// Stand-in for Minecraft (not served by any registry): a stack holds its item, count, meta and tag.
// Members stand under their MCP names and, where the code calls them so, their runtime (SRG) names.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    public static final ItemStack field_190927_a = EMPTY;

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Item itemIn) { this(itemIn, 1); }

    /** Reads a stack that writeToNBT saved: its item by registry name (empty if unknown), count, damage and tag. */
    public ItemStack(NBTTagCompound compound) {
        this(net.minecraftforge.fml.common.registry.ForgeRegistries.ITEMS.getValue(new net.minecraft.util.ResourceLocation(compound.getString("id"))),
                compound.getByte("Count"), compound.getShort("Damage"));
        if (compound.hasKey("tag", 10)) stackTagCompound = compound.getCompoundTag("tag").copy();
    }

    public ItemStack(Item itemIn, int amount) { this(itemIn, amount, 0); }

    public ItemStack(Item itemIn, int amount, int meta) {
        this.item = itemIn;
        this.stackSize = amount;
        this.itemDamage = Math.max(0, meta);
    }

    /**
     * An air item with a positive count is not empty here; the game also counts a stack of the air
     * item, or one whose damage lies outside -32768 to 65535, as empty.
     */
    public boolean isEmpty() { return this == EMPTY || item == null || stackSize <= 0; }
    public boolean func_190926_b() { return isEmpty(); }

    /**
     * An empty stack gives null here, where the game gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public Item func_77973_b() { return getItem(); }

    public int getCount() { return isEmpty() ? 0 : stackSize; }
    public int func_190916_E() { return getCount(); }
    public void setCount(int size) { stackSize = size; }
    public void func_190920_e(int size) { setCount(size); }
    public void grow(int quantity) { setCount(stackSize + quantity); }
    public void func_190917_f(int quantity) { grow(quantity); }
    public void shrink(int quantity) { grow(-quantity); }
    public void func_190918_g(int quantity) { shrink(quantity); }

    /**
     * Reads the field directly; in Forge the item's getMetadata(stack) decides.
     */
    public int getMetadata() { return itemDamage; }
    public int func_77960_j() { return getMetadata(); }
    public int getItemDamage() { return itemDamage; }
    public int func_77952_i() { return getItemDamage(); }
    public void setItemDamage(int meta) { itemDamage = Math.max(0, meta); }
    public void func_77964_b(int meta) { setItemDamage(meta); }

    public boolean hasTagCompound() { return !isEmpty() && stackTagCompound != null; }
    public boolean func_77942_o() { return hasTagCompound(); }
    public NBTTagCompound getTagCompound() { return stackTagCompound; }
    public NBTTagCompound func_77978_p() { return getTagCompound(); }
    public void setTagCompound(NBTTagCompound nbt) { stackTagCompound = nbt; }
    public void func_77982_d(NBTTagCompound nbt) { setTagCompound(nbt); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) copy.stackTagCompound = stackTagCompound.copy();
        return copy;
    }

    public ItemStack func_77946_l() { return copy(); }

    /**
     * Uses the registry name, where the game prints the item's unlocalized name.
     */
    @Override public String toString() { return getCount() + "x" + (item == null ? "air" : item.getRegistryName()) + "@" + itemDamage; }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        net.minecraft.util.ResourceLocation name = item == null ? null : item.getRegistryName();
        nbt.setString("id", name == null ? "minecraft:air" : name.toString());
        nbt.setByte("Count", (byte) stackSize);
        nbt.setShort("Damage", (short) itemDamage);
        if (stackTagCompound != null) nbt.setTag("tag", stackTagCompound.copy());
        return nbt;
    }


    /** addEnchantment: appended to the tag's "ench" list as {id, lvl}. */
    public void func_77966_a(net.minecraft.enchantment.Enchantment ench, int level) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        net.minecraft.nbt.NBTTagList list = stackTagCompound.func_150295_c("ench", 10);
        NBTTagCompound entry = new NBTTagCompound();
        entry.setShort("id", (short) net.minecraft.enchantment.Enchantment.func_185258_b(ench));
        entry.setShort("lvl", (short) level);
        list.appendTag(entry);
        stackTagCompound.func_74782_a("ench", list);
    }

    /** getEnchantmentTagList */
    public net.minecraft.nbt.NBTTagList func_77986_q() {
        return stackTagCompound == null ? new net.minecraft.nbt.NBTTagList() : stackTagCompound.func_150295_c("ench", 10);
    }

    /** getUnlocalizedName: as the item names this stack. */
    public String func_77977_a() { return isEmpty() ? "tile.air" : item.func_77667_c(this); }

    /** isItemDamaged */
    public boolean func_77951_h() { return !isEmpty() && itemDamage > 0; }
}
