/*
 * Builds the Chiyo named blade at init and registers it under NAME, with durability 687, base
 * attack 11.58, special attack 65 and standby render type 2. The tag is given to the stack before
 * the setters write into it. The enchantments and the effect are added to the stack afterwards.
 */
package mods.heiannkyou.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeChiyo {
	public static final String NAME = "heiannkyou.blade.chiyo";
	private static final String KEY = "heiannkyou.Chiyo";

	public static void registBlade() {

		ItemStack blade = new ItemStack(SlashBlade.bladeNamed, 1, 0);

		NBTTagCompound tag = new NBTTagCompound();
		blade.func_77982_d(tag);

		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 687);
		ItemSlashBlade.setBaseAttackModifier(tag, 11.58f);
		ItemSlashBlade.TextureName.set(tag, "heiannkyou/touken/chiyo/chiyo");
		ItemSlashBlade.ModelName.set(tag, "heiannkyou/touken/chiyo/chiyo");
        // 65 is the key under which CommonProxy.preInit puts SAHeavenlyStrike.
        ItemSlashBlade.SpecialAttackType.set(tag, 65);
        ItemSlashBlade.StandbyRenderType.set(tag, 2);
        ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
        ItemSlashBlade.SummonedSwordColor.set(tag, 9293812);

		ItemSlashBladeNamed.NamedBlades.add(NAME);
		blade.func_77966_a(Enchantments.field_185302_k, 3);
		blade.func_77966_a(Enchantments.field_185307_s, 3);
		blade.func_77966_a(Enchantments.field_185309_u, 3);
	    tag.func_74757_a("Unbreakable", false);


	    // Adds level 1 of SEAvoidPotential, one of the effects registered in CommonProxy.preInit.
	    SpecialEffects.addEffect(blade, "SEAvoidPotential",1);


		SlashBlade.registerCustomItemStack(NAME, blade);

	}
}
