// Stand-in for Minecraft (not served by any registry): the statistics, made once for each item as asked.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Item;

public class StatList {
    private static final Map<Item, StatBase> OBJECT_USE_STATS = new HashMap<>();

    /** getObjectUseStats: how often the item was used. */
    public static synchronized StatBase func_188057_b(Item item) {
        return OBJECT_USE_STATS.computeIfAbsent(item, i -> new StatBase("stat.useItem." + String.valueOf(i.getRegistryName()).replace(':', '.')));
    }
}
