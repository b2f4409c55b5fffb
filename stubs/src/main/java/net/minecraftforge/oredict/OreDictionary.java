// Stand-in for Forge (not served by any registry): the ore dictionary, ore name -> stacks.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class OreDictionary {
    public static final int WILDCARD_VALUE = 32767;
    private static final Map<String, List<ItemStack>> ORES = new LinkedHashMap<>();

    public static void registerOre(String name, Item ore) { registerOre(name, new ItemStack(ore, 1, WILDCARD_VALUE)); }

    public static void registerOre(String name, Block ore) { registerOre(name, new ItemStack(Item.func_150898_a(ore), 1, WILDCARD_VALUE)); }

    public static synchronized void registerOre(String name, ItemStack ore) {
        if (name == null || name.isEmpty() || ore.func_190926_b()) throw new IllegalArgumentException("Invalid registration attempt for an ore dictionary item with name " + name + " has occurred.");
        ORES.computeIfAbsent(name, k -> new ArrayList<>()).add(ore.func_77946_l());
    }

    public static synchronized List<ItemStack> getOres(String name) {
        List<ItemStack> ores = ORES.get(name);
        // An unknown name gives a fixed empty list that later registrations never reach, whereas
        // Forge creates the entry so its list grows.
        return ores == null ? Collections.emptyList() : Collections.unmodifiableList(ores);
    }
}
