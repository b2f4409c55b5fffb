/*
 * Builds the Murasame named blade and registers it under NAME. Its base attack of 9.5 is the
 * lowest of these blades, with durability 666, special attack 65 and standby render type 3. After
 * the tag is filled, the stack gains three level-3 enchantments and one effect.
 */
package mods.heiannkyou.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeMurasame {
	
	public static final String NAME = "heiannkyou.blade.murasame";
	
	private static final String KEY = "heiannkyou.Murasame";
	public static void registBlade(){
		
		ItemStack blade = new ItemStack(SlashBlade.bladeNamed, 1, 0);
		
		NBTTagCompound tag = new NBTTagCompound();
		blade.func_77982_d(tag);
		
		ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
		ItemSlashBladeNamed.CustomMaxDamage.set(tag, 666);
		ItemSlashBlade.setBaseAttackModifier(tag, 9.5f);
		ItemSlashBlade.TextureName.set(tag, "heiannkyou/touken/murasame/murasame");
		ItemSlashBlade.ModelName.set(tag, "heiannkyou/touken/murasame/murasame");
        ItemSlashBlade.SpecialAttackType.set(tag, 65);
        ItemSlashBlade.StandbyRenderType.set(tag, 3);
        ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
        ItemSlashBlade.SummonedSwordColor.set(tag, 16777215);
		
		ItemSlashBladeNamed.NamedBlades.add(NAME);
		blade.func_77966_a(Enchantments.field_185302_k, 3);
		blade.func_77966_a(Enchantments.field_185307_s, 3);
		blade.func_77966_a(Enchantments.field_185309_u, 3);
	    // Writes the "Unbreakable" key as false into the same tag the setters above filled.
	    tag.func_74757_a("Unbreakable", false);


	    // Adds level 1 of SEBoneCrusher, registered in CommonProxy.preInit.
	    SpecialEffects.addEffect(blade, "SEBoneCrusher",1);


		SlashBlade.registerCustomItemStack(NAME, blade);
		
	}
}
