// Stand-in for Carry On (not served by any registry): the item that holds a picked-up entity in its tag.
package tschipp.carryon.common.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemEntity extends Item {
    public static final String ENTITY_DATA = "entity";

    public static boolean hasEntityData(ItemStack stack) {
        NBTTagCompound tag = stack.getTagCompound();
        return tag != null && tag.hasKey(ENTITY_DATA) && !tag.getCompoundTag(ENTITY_DATA).isEmpty();
    }
}
