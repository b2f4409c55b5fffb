// Stand-in for Minecraft (not served by any registry): an item, a registry entry.
package net.minecraft.item;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    private String translationKey = "";

    public Item setTranslationKey(String key) { translationKey = key; return this; }

    public Item func_77655_b(String key) { return setTranslationKey(key); }

    public String getTranslationKey() { return "item." + translationKey; }

    @Override public String toString() { return "Item{" + getRegistryName() + "}"; }
}
