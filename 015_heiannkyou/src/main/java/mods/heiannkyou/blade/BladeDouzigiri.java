/*
 * Builds the Douzigiri named blade and registers it under NAME. It is the blade
 * BladeLoader.registRecipe crafts, fetching this stack by NAME as the output. Its stats are
 * durability 799, base attack 11.7, special attack 65 and standby render type 0.
 */
package mods.heiannkyou.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeDouzigiri {
	
	public static final String NAME = "heiannkyou.blade.douzigiri";
	/**
	 * Unlike the other blades' keys, this one is public because BladeLoader uses it as the recipe
	 * key and registry path.
	 */
	public static final String KEY = "heiannkyou.Douzigiri";
	public static void registBlade(){
		
		ItemStack blade = new ItemStack(SlashBlade.bladeNamed, 1, 0);
		
		NBTTagCompound tag = new NBTTagCompound();
		blade.func_77982_d(tag);
		
		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 799);
		ItemSlashBlade.setBaseAttackModifier(tag, 11.7f);
		ItemSlashBlade.TextureName.set(tag, "heiannkyou/touken/douzigiri/douzigiri");
		ItemSlashBlade.ModelName.set(tag, "heiannkyou/touken/douzigiri/douzigiri");
        ItemSlashBlade.SpecialAttackType.set(tag, 65);
        ItemSlashBlade.StandbyRenderType.set(tag, 0);
        ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
        ItemSlashBlade.SummonedSwordColor.set(tag, 16777215);
		
		ItemSlashBladeNamed.NamedBlades.add(NAME);
		blade.func_77966_a(Enchantments.field_185302_k, 3);
		blade.func_77966_a(Enchantments.field_185307_s, 3);
		blade.func_77966_a(Enchantments.field_185309_u, 3);
	    tag.func_74757_a("Unbreakable", false);
		
	    // Adds level 1 of SETriumphantReturn, registered in CommonProxy.preInit.
	    SpecialEffects.addEffect(blade, "SETriumphantReturn",1);

		SlashBlade.registerCustomItemStack(NAME, blade);
		
	}
}
