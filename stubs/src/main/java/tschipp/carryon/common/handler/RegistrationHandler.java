// Stand-in for Carry On (not served by any registry): its registered items.
package tschipp.carryon.common.handler;

import net.minecraft.item.Item;
import tschipp.carryon.common.item.ItemEntity;

public class RegistrationHandler {
    public static Item itemEntity = new ItemEntity().setRegistryName("carryon", "entity_item");
}
