// Stand-in for Minecraft (not served by any registry): an item, a registry entry.
package net.minecraft.item;

import java.util.List;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    private String translationKey = "";
    private CreativeTabs tabToDisplayOn;

    public Item setTranslationKey(String key) { translationKey = key; return this; }

    public Item func_77655_b(String key) { return setTranslationKey(key); }

    public String getTranslationKey() { return "item." + translationKey; }

    /** getUnlocalizedName */
    public String func_77658_a() { return getTranslationKey(); }

    public Item setCreativeTab(CreativeTabs tab) { tabToDisplayOn = tab; return this; }

    public Item func_77637_a(CreativeTabs tab) { return setCreativeTab(tab); }

    public CreativeTabs getCreativeTab() { return tabToDisplayOn; }

    public CreativeTabs func_77640_w() { return getCreativeTab(); }

    /** getSubItems: the stacks this item shows in a creative tab; one plain stack in its own tab. */
    public void func_150895_a(CreativeTabs tab, net.minecraft.util.NonNullList<ItemStack> items) {
        if (tab != null && tab == tabToDisplayOn) items.add(new ItemStack(this));
    }

    /** addInformation: the item's own tooltip lines; none by default. */
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {}

    @Override public String toString() { return "Item{" + getRegistryName() + "}"; }

    /** itemRand */
    protected static final java.util.Random field_77697_d = new java.util.Random();
    /** The item form of each block that has one (an ItemBlock adds itself). */
    static final java.util.Map<net.minecraft.block.Block, Item> BLOCK_TO_ITEM = new java.util.HashMap<>();

    /** getItemFromBlock: air's item where the block has none. */
    public static Item func_150898_a(net.minecraft.block.Block block) {
        Item air = net.minecraft.init.Items.field_190931_a; // the game's item blocks are made with Items
        Item item = BLOCK_TO_ITEM.get(block);
        return item != null ? item : air;
    }

    /** getRarity */
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.COMMON; }
    /** getMaxItemUseDuration */
    public int func_77626_a(ItemStack stack) { return 0; }
    /** getItemUseAction */
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

    /** Forge: a left click on an entity with this item; true stops the attack. */
    public boolean onLeftClickEntity(ItemStack stack, net.minecraft.entity.player.EntityPlayer player, net.minecraft.entity.Entity entity) { return false; }

    /** onItemUse: a right click on a block. */
    public net.minecraft.util.EnumActionResult func_180614_a(net.minecraft.entity.player.EntityPlayer player, World worldIn, net.minecraft.util.math.BlockPos pos,
            net.minecraft.util.EnumHand hand, net.minecraft.util.EnumFacing facing, float hitX, float hitY, float hitZ) {
        return net.minecraft.util.EnumActionResult.PASS;
    }

    /** onItemUseFinish: when the use (eating, drinking) is done. */
    public ItemStack func_77654_b(ItemStack stack, World worldIn, net.minecraft.entity.EntityLivingBase entityLiving) { return stack; }

    private int maxDamage;

    /** setMaxDamage */
    public Item func_77656_e(int max) { maxDamage = max; return this; }
    /** getMaxDamage */
    public int func_77612_l() { return maxDamage; }
    /** Forge: the maximum damage of this stack. */
    public int getMaxDamage(ItemStack stack) { return func_77612_l(); }

    /** getUnlocalizedName(stack): the item's own key, unless the item names its stacks apart. */
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }

    /** Forge: whether the enchantment fits this item (its enchantment type decides). */
    public boolean canApplyAtEnchantingTable(ItemStack stack, net.minecraft.enchantment.Enchantment enchantment) {
        return enchantment.field_77351_y.func_77557_a(this);
    }
}
