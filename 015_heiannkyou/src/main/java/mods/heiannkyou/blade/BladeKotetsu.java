/*
 * Builds the Kotetsu named blade and registers it under NAME. At 450 it has the lowest durability
 * of these blades, with base attack 11.7, special attack 65 and standby render type 3. Its setup
 * otherwise runs in the same order as the other blade classes.
 */
package mods.heiannkyou.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeKotetsu {
	
	public static final String NAME = "heiannkyou.blade.kotetsu";

	private static final String KEY = "heiannkyou.Kotetsu";
	public static void registBlade(){
		
		ItemStack blade = new ItemStack(SlashBlade.bladeNamed, 1, 0);
		
		NBTTagCompound tag = new NBTTagCompound();
		blade.func_77982_d(tag);
		
		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 450);
		ItemSlashBlade.setBaseAttackModifier(tag, 11.7f);
		ItemSlashBlade.TextureName.set(tag, "heiannkyou/touken/kotetsu/kotetsu");
		ItemSlashBlade.ModelName.set(tag, "heiannkyou/touken/kotetsu/kotetsu");
        ItemSlashBlade.SpecialAttackType.set(tag, 65);
        ItemSlashBlade.StandbyRenderType.set(tag, 3);
        ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
        ItemSlashBlade.SummonedSwordColor.set(tag, 16777215);
		
		// Adds NAME to the named-blade list before the stack itself is registered.
		ItemSlashBladeNamed.NamedBlades.add(NAME);
		blade.func_77966_a(Enchantments.field_185302_k, 3);
		blade.func_77966_a(Enchantments.field_185307_s, 3);
		blade.func_77966_a(Enchantments.field_185309_u, 3);
	    tag.func_74757_a("Unbreakable", false);
		
	    // Adds the effect named "BlastEdge" at level 1 to the finished stack.
	    SpecialEffects.addEffect(blade, "BlastEdge",1);

		SlashBlade.registerCustomItemStack(NAME, blade);
		
	}
}
