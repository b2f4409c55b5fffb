/*
 * Creates and registers one named SlashBlade item stack. registBlade stores the item name,
 * durability of 144, attack modifier of 7.0 and appearance values in a new tag. It then enchants
 * the stack, adds the SEElixir effect and registers the result. Unlike the other blade classes,
 * KEY is public here.
 */
package mod.sevenblade.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeMir {
	public BladeMir() {
	}

	public static final String NAME = "sevenblade.blade.mir";
	public static final String KEY = "sevenblade.Mir";

	public static void registBlade() {
		ItemStack mir = new ItemStack(SlashBlade.bladeNamed, 1, 0);
		NBTTagCompound tag = new NBTTagCompound();
		mir.func_77982_d(tag);

		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 144);
		ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
		ItemSlashBlade.setBaseAttackModifier(tag, 7.0f);
		
		ItemSlashBlade.TextureName.set(tag, "sevenblade/mir");
		ItemSlashBlade.ModelName.set(tag, "sevenblade/starlore");
		ItemSlashBlade.SpecialAttackType.set(tag, 0x4E);
		ItemSlashBlade.StandbyRenderType.set(tag, 2);
		ItemSlashBlade.SummonedSwordColor.set(tag, 0xFFEB0A);

		ItemSlashBladeNamed.NamedBlades.add(NAME);

		mir.func_77966_a(Enchantments.field_185309_u, 3);
		tag.func_74757_a("Unbreakable", false);

		SpecialEffects.addEffect(mir, "SEElixir", 7);
		// Registration comes last, so the stack handed over already carries its tag values, its
		// enchantment and its SEElixir effect.
		SlashBlade.registerCustomItemStack(NAME, mir);
	}

}
