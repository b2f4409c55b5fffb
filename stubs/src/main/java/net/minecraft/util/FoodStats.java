// Stand-in for Minecraft (not served by any registry): a player's hunger and saturation.
package net.minecraft.util;

import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;

/**
 * Adds food capped at 20 and saturation capped at the new food level; each func_ method forwards
 * to its named twin.
 */
public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    public void addStats(int foodLevelIn, float foodSaturationModifier) {
        foodLevel = Math.min(foodLevelIn + foodLevel, 20);
        foodSaturationLevel = Math.min(foodSaturationLevel + (float) foodLevelIn * foodSaturationModifier * 2.0F, (float) foodLevel);
    }

    public void func_75122_a(int foodLevelIn, float foodSaturationModifier) { addStats(foodLevelIn, foodSaturationModifier); }

    public void addStats(ItemFood food, ItemStack stack) { addStats(food.func_150905_g(stack), food.func_150906_h(stack)); }

    public void func_151686_a(ItemFood food, ItemStack stack) { addStats(food, stack); }

    public int getFoodLevel() { return foodLevel; }
    public int func_75116_a() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public void func_75114_a(int level) { setFoodLevel(level); }
    public float getSaturationLevel() { return foodSaturationLevel; }
    public float func_75115_e() { return foodSaturationLevel; }
    public void setFoodSaturationLevel(float level) { foodSaturationLevel = level; }
    public void func_75119_b(float level) { setFoodSaturationLevel(level); }

    /** needFood: hungry below a full bar */
    public boolean needFood() { return foodLevel < 20; }
    public boolean func_75121_c() { return needFood(); }
}
