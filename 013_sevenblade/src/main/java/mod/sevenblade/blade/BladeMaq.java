/*
 * Sets up one named SlashBlade item stack and registers it with SlashBlade under NAME. A single
 * static method fills a new NBT tag with the blade's settings. It adds an enchantment and the
 * SEElixir effect, then registers the stack at the end. The class keeps no state, and its
 * constructor does nothing.
 */
package mod.sevenblade.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeMaq {
	public BladeMaq() {
	}

	public static final String NAME = "sevenblade.blade.maq";
	private static final String KEY = "sevenblade.Maq";

	public static void registBlade() {
		ItemStack maq = new ItemStack(SlashBlade.bladeNamed, 1, 0);
		NBTTagCompound tag = new NBTTagCompound();
		maq.func_77982_d(tag);

		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 144);
		ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
		ItemSlashBlade.setBaseAttackModifier(tag, 7.0f);
		
		// Among the seven blade classes, only this texture path and the summoned-sword colour two
		// lines below differ; every blade shares the starlore model and all other values.
		ItemSlashBlade.TextureName.set(tag, "sevenblade/maq");
		ItemSlashBlade.ModelName.set(tag, "sevenblade/starlore");
		ItemSlashBlade.SpecialAttackType.set(tag, 0x4E);
		ItemSlashBlade.StandbyRenderType.set(tag, 2);
		ItemSlashBlade.SummonedSwordColor.set(tag, 0xB214F4);

		ItemSlashBladeNamed.NamedBlades.add(NAME);

		maq.func_77966_a(Enchantments.field_185309_u, 3);
		tag.func_74757_a("Unbreakable", false);

		SpecialEffects.addEffect(maq, "SEElixir", 7);
		SlashBlade.registerCustomItemStack(NAME, maq);
	}

}
