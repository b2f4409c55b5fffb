// Stand-in for Minecraft (not served by any registry): a crafting recipe, a registry entry.
package net.minecraft.item.crafting;

import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipe extends IForgeRegistryEntry<IRecipe> {
    /** getRecipeOutput */
    net.minecraft.item.ItemStack func_77571_b();

    /** matches: whether the grid's items make this recipe */
    boolean func_77569_a(net.minecraft.inventory.InventoryCrafting inv, net.minecraft.world.World worldIn);

    /** getCraftingResult: what the grid makes */
    net.minecraft.item.ItemStack func_77572_b(net.minecraft.inventory.InventoryCrafting inv);
}
