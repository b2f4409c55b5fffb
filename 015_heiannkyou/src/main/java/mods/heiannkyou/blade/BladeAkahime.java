/*
 * Builds the Akahime named blade once at init and registers it with SlashBlade under NAME. A fresh
 * tag is handed to the stack first and then filled with durability 734, base attack 11.6, asset
 * paths, special attack 66 and display settings.
 */
package mods.heiannkyou.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeAkahime {
	
	public static final String NAME = "heiannkyou.blade.akahime";

	private static final String KEY = "heiannkyou.Akahime";
	public static void registBlade(){
		
		ItemStack blade = new ItemStack(SlashBlade.bladeNamed, 1, 0);

		NBTTagCompound tag = new NBTTagCompound();
		blade.func_77982_d(tag);

		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 734);
		ItemSlashBlade.setBaseAttackModifier(tag, 11.6f);
		ItemSlashBlade.TextureName.set(tag, "heiannkyou/touken/akahime/akahime");
		ItemSlashBlade.ModelName.set(tag, "heiannkyou/touken/akahime/akahime");
        // Id 66 maps to SAHeavenlyStrikeSplash in CommonProxy.preInit, while the other blade
        // classes here use 65.
        ItemSlashBlade.SpecialAttackType.set(tag, 66);
        ItemSlashBlade.StandbyRenderType.set(tag, 3);
        ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
        ItemSlashBlade.SummonedSwordColor.set(tag, 7077898);

		
		// NAME joins the named-blade list before the stack is registered. Unlike the other blades,
		// this one gets no special effect.
		ItemSlashBladeNamed.NamedBlades.add(NAME);
		blade.func_77966_a(Enchantments.field_185302_k, 3);
		blade.func_77966_a(Enchantments.field_185307_s, 3);
		blade.func_77966_a(Enchantments.field_185309_u, 3);
	    tag.func_74757_a("Unbreakable", false);


		SlashBlade.registerCustomItemStack(NAME, blade);
		
	}
	
	
}
