// Stand-in for Minecraft (not served by any registry): the smelting list: input -> result and experience.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes SMELTING_BASE = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> smeltingList = new LinkedHashMap<>();
    private final Map<ItemStack, Float> experienceList = new LinkedHashMap<>();

    public static FurnaceRecipes instance() { return SMELTING_BASE; }
    public static FurnaceRecipes func_77602_a() { return instance(); }

    /** addSmelting: any meta of the input item. */
    public void addSmelting(Item input, ItemStack stack, float experience) { addSmeltingRecipe(new ItemStack(input, 1, 32767), stack, experience); }
    public void func_151396_a(Item input, ItemStack stack, float experience) { addSmelting(input, stack, experience); }

    public void addSmeltingRecipe(ItemStack input, ItemStack stack, float experience) {
        // A conflicting input is skipped silently; the game logs a warning first.
        if (!getSmeltingResult(input).func_190926_b()) return;
        smeltingList.put(input, stack);
        experienceList.put(stack, experience);
    }

    private static boolean matches(ItemStack key, ItemStack stack) {
        return key.func_77973_b() == stack.func_77973_b() && (key.func_77960_j() == 32767 || key.func_77960_j() == stack.func_77960_j());
    }

    /** getSmeltingResult: empty where no recipe takes the stack. */
    public ItemStack getSmeltingResult(ItemStack stack) {
        for (Map.Entry<ItemStack, ItemStack> e : smeltingList.entrySet()) if (matches(e.getKey(), stack)) return e.getValue();
        return ItemStack.EMPTY;
    }
    public ItemStack func_151395_a(ItemStack stack) { return getSmeltingResult(stack); }

    public float getSmeltingExperience(ItemStack stack) {
        // Matches by item alone; the game also compares meta, honouring 32767, after asking the
        // item's own getSmeltingExperience.
        for (Map.Entry<ItemStack, Float> e : experienceList.entrySet()) if (e.getKey().func_77973_b() == stack.func_77973_b()) return e.getValue();
        return 0.0F;
    }
    public float func_151398_b(ItemStack stack) { return getSmeltingExperience(stack); }

    public Map<ItemStack, ItemStack> getSmeltingList() { return smeltingList; }
}
