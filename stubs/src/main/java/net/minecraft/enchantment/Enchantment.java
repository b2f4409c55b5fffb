// Stand-in for Minecraft (not served by any registry): an enchantment, by its numeric id, name and top level.
package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();
    private final int id;
    private final String name;
    private final int maxLevel;

    /** type: the kind of item the enchantment fits */
    public final EnumEnchantmentType field_77351_y;

    public Enchantment(int id, String name, int maxLevel) { this(id, name, EnumEnchantmentType.ALL, maxLevel); }

    public Enchantment(int id, String name, EnumEnchantmentType type, int maxLevel) {
        this.field_77351_y = type;
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
        BY_ID.put(id, this);
    }

    public static Enchantment getEnchantmentByID(int id) { return BY_ID.get(id); }

    public static int getEnchantmentID(Enchantment enchantment) { return enchantment == null ? -1 : enchantment.id; }

    public int getMaxLevel() { return maxLevel; }
    public int func_77325_b() { return getMaxLevel(); }

    public String getName() { return "enchantment." + name; }

    @Override public String toString() { return name; }

    public static Enchantment func_185262_c(int id) { return getEnchantmentByID(id); }
    public static int func_185258_b(Enchantment enchantment) { return getEnchantmentID(enchantment); }

    /** canApply: whether the stack's item takes this enchantment. */
    public boolean func_92089_a(ItemStack stack) { return stack.func_77973_b().canApplyAtEnchantingTable(stack, this); }

    /** isCompatibleWith: each side must allow the other. */
    public final boolean func_191560_c(Enchantment other) { return func_77326_a(other) && other.func_77326_a(this); }

    /** canApplyTogether */
    protected boolean func_77326_a(Enchantment other) { return this != other; }
}
