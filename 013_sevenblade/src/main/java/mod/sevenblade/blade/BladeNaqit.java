/*
 * Defines one named SlashBlade item by building an item stack with a freshly made NBT tag. The tag
 * receives name, durability, attack, look and special-attack settings. The name is recorded in
 * NamedBlades, the stack gets an enchantment and the SEElixir effect, and it is registered under
 * NAME.
 */
package mod.sevenblade.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeNaqit {
	public BladeNaqit() {
	}

	public static final String NAME = "sevenblade.blade.naqit";
	private static final String KEY = "sevenblade.Naqit";

	public static void registBlade() {
		ItemStack naqit = new ItemStack(SlashBlade.bladeNamed, 1, 0);
		NBTTagCompound tag = new NBTTagCompound();
		naqit.func_77982_d(tag);

		// The same NAME string is used three times: as the stored item name, as the NamedBlades
		// entry and as the key passed to registerCustomItemStack.
		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 144);
		ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
		ItemSlashBlade.setBaseAttackModifier(tag, 7.0f);
		
		ItemSlashBlade.TextureName.set(tag, "sevenblade/naqit");
		ItemSlashBlade.ModelName.set(tag, "sevenblade/starlore");
		ItemSlashBlade.SpecialAttackType.set(tag, 0x4E);
		ItemSlashBlade.StandbyRenderType.set(tag, 2);
		ItemSlashBlade.SummonedSwordColor.set(tag, 0xE8E8E8);

		ItemSlashBladeNamed.NamedBlades.add(NAME);

		naqit.func_77966_a(Enchantments.field_185309_u, 3);
		tag.func_74757_a("Unbreakable", false);

		SpecialEffects.addEffect(naqit, "SEElixir", 7);
		SlashBlade.registerCustomItemStack(NAME, naqit);
	}

}
