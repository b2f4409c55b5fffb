// Stand-in for Forge (not served by any registry): a shaped recipe whose ingredients may be stacks, items,
// blocks or ore names. Stacks are copied when the recipe is made; a slot matches on item and meta (or the
// wildcard meta), never on the tag. The pattern may sit anywhere in the grid, mirrored or not.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class ShapedOreRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    protected ItemStack output;
    /** each slot of the pattern: the stacks that fit it, empty for an empty slot */
    protected final List<List<ItemStack>> input = new ArrayList<>();
    protected int width, height;
    protected ResourceLocation group;

    public ShapedOreRecipe(ResourceLocation group, ItemStack result, Object... recipe) {
        this.group = group;
        this.output = result.func_77946_l();
        List<String> rows = new ArrayList<>();
        int idx = 0;
        while (idx < recipe.length && recipe[idx] instanceof String) rows.add((String) recipe[idx++]);
        Map<Character, List<ItemStack>> keys = new HashMap<>();
        keys.put(' ', Collections.<ItemStack>emptyList());
        for (; idx + 1 < recipe.length; idx += 2) {
            keys.put((Character) recipe[idx], ingredient(recipe[idx + 1]));
        }
        height = rows.size();
        // Width comes from the first row alone and row lengths are never compared, unlike Forge,
        // which rejects rows of unequal width; here a shorter row shifts every later slot, so "ab"
        // then "c" gives three slots for a 2 by 2 pattern.
        width = rows.isEmpty() ? 0 : rows.get(0).length();
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                List<ItemStack> in = keys.get(c);
                if (in == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                input.add(in);
            }
        }
    }

    private static List<ItemStack> ingredient(Object o) {
        if (o instanceof ItemStack) return Collections.singletonList(((ItemStack) o).func_77946_l());
        if (o instanceof Item) return Collections.singletonList(new ItemStack((Item) o, 1, OreDictionary.WILDCARD_VALUE));
        if (o instanceof Block) return Collections.singletonList(new ItemStack(Item.func_150898_a((Block) o), 1, OreDictionary.WILDCARD_VALUE));
        if (o instanceof String) return OreDictionary.getOres((String) o);
        throw new IllegalArgumentException("Invalid shaped ore recipe ingredient: " + o);
    }

    private static boolean fits(List<ItemStack> ingredient, ItemStack stack) {
        if (ingredient.isEmpty()) return stack.func_190926_b();
        for (ItemStack want : ingredient) {
            if (!stack.func_190926_b() && want.func_77973_b() == stack.func_77973_b()
                    && (want.func_77960_j() == OreDictionary.WILDCARD_VALUE || want.func_77960_j() == stack.func_77960_j())) return true;
        }
        return false;
    }

    /** matches */
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        for (int x = 0; x <= inv.getWidth() - width; x++) {
            for (int y = 0; y <= inv.getHeight() - height; y++) {
                if (checkMatch(inv, x, y, false) || checkMatch(inv, x, y, true)) return true;
            }
        }
        return false;
    }

    protected boolean checkMatch(InventoryCrafting inv, int startX, int startY, boolean mirror) {
        for (int x = 0; x < inv.getWidth(); x++) {
            for (int y = 0; y < inv.getHeight(); y++) {
                int subX = x - startX, subY = y - startY;
                List<ItemStack> target = Collections.emptyList();
                if (subX >= 0 && subY >= 0 && subX < width && subY < height) {
                    target = input.get(mirror ? width - subX - 1 + subY * width : subX + subY * width);
                }
                if (!fits(target, inv.func_70463_b(x, y))) return false;
            }
        }
        return true;
    }

    /** getCraftingResult */
    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) { return output.func_77946_l(); }

    /** getRecipeOutput */
    @Override
    public ItemStack func_77571_b() { return output; }

    public String getGroup() { return group == null ? "" : group.toString(); }
}
