/*
 * Defines the dice item type. Each instance takes one name: it is used as the registry name and,
 * with the mod id as a prefix, as its other name. Each instance also joins the mod's creative tab
 * and shows two localized italic tooltip lines.
 */
package mod.villagerdice;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemDice extends Item {

    public ItemDice(String itemName) {
        setRegistryName(itemName);
        func_77655_b(ModVillagerDice.MODID + "." + itemName);
        func_77637_a(TabVillagerDice.TABVILLAGERDICE);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flags) {

        // The superclass lines come first. Next comes the usage line that every dice shares, then
        // a line keyed by this item's own value.
        super.func_77624_a(stack, world, tooltip, flags);

        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore." + ModVillagerDice.MODID + ".item.usage.desc"));
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore." + this.func_77658_a() + ".desc"));

    }

}
