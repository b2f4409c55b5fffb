// Stand-in for ItemStages (not served by any registry): the stage an item is locked behind, by item name.
package net.darkhax.itemstages;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class ItemStages {
    /** item registry name -> the stage a player needs to use it */
    public static final Map<ResourceLocation, String> ITEM_STAGES = new HashMap<>();

    /** The stage the stack's item is locked behind, or null when it has none. */
    public static String getStage(ItemStack stack) {
        return stack.isEmpty() ? null : ITEM_STAGES.get(stack.getItem().getRegistryName());
    }
}
