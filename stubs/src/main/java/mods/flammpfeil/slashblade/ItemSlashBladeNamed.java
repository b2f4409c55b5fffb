// Stand-in for SlashBlade (not served by any registry): a named blade; its name and its own maximum damage
// are kept in its tag.
package mods.flammpfeil.slashblade;

import java.util.ArrayList;
import java.util.List;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemSlashBladeNamed extends ItemSlashBlade {
    public static final TagPropertyAccessor.TagPropertyString CurrentItemName = new TagPropertyAccessor.TagPropertyString("SlashBladeName");
    public static final TagPropertyAccessor.TagPropertyInteger CustomMaxDamage = new TagPropertyAccessor.TagPropertyInteger("CustomMaxDamage");
    public static final TagPropertyAccessor.TagPropertyBoolean IsDefaultBewitched = new TagPropertyAccessor.TagPropertyBoolean("isDefaultBewitched");
    /** The names of the named blades, in the order the creative tab shows them. */
    public static final List<String> NamedBlades = new ArrayList<>();

    @Override
    public int getMaxDamage(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag != null && CustomMaxDamage.exists(tag) ? CustomMaxDamage.get(tag) : super.getMaxDamage(stack);
    }

    /** getUnlocalizedName(stack): by the blade's own name. */
    @Override
    public String func_77667_c(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag != null && CurrentItemName.exists(tag) ? "item." + CurrentItemName.get(tag) : super.func_77667_c(stack);
    }
}
