/*
 * Builds the mod's named blades and its one crafting recipe. registBlade runs each blade class's
 * own registration in a fixed order. registRecipe later looks up the registered Douzigiri stack by
 * name, so it needs registBlade to have run first. Both addRecipe overloads set the recipe's
 * registry name in the "flammpfeil.slashblade" namespace before passing the recipe to SlashBlade.
 */
package mods.heiannkyou;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.heiannkyou.blade.BladeAkahime;
import mods.heiannkyou.blade.BladeChiyo;
import mods.heiannkyou.blade.BladeDouzigiri;
import mods.heiannkyou.blade.BladeJuuzumaru;
import mods.heiannkyou.blade.BladeKotetsu;
import mods.heiannkyou.blade.BladeMikazuki;
import mods.heiannkyou.blade.BladeMurasame;
import mods.heiannkyou.blade.BladeOnimaru;
import mods.heiannkyou.blade.BladeOodenta;
import mods.heiannkyou.recipe.RecipeHeiannkyouTouken;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

public class BladeLoader {

	public static void registBlade(){

        BladeDouzigiri.registBlade();
        BladeOnimaru.registBlade();
        BladeMikazuki.registBlade();
        BladeOodenta.registBlade();
        BladeJuuzumaru.registBlade();
        BladeChiyo.registBlade();
        BladeMurasame.registBlade();
        BladeKotetsu.registBlade();
        BladeAkahime.registBlade();
	}
	public static void registRecipe(){
        ItemStack target = SlashBlade.getCustomBlade(BladeDouzigiri.NAME);
        ItemStack requiredBlade = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        // The stats below go into requiredBlade's own tag. The same stack is passed as the
        // required-blade argument and as the 'N' ingredient, so both carry 1000 kills and 26000
        // proud soul.
        NBTTagCompound requiredTag = ItemSlashBlade.getItemTagCompound(requiredBlade);

        ItemSlashBlade.KillCount.set(requiredTag , 1000);
        ItemSlashBlade.ProudSoul.set(requiredTag, 26000);

        // The key is BladeDouzigiri.KEY, and the registry name becomes
        // "flammpfeil.slashblade:heiannkyou.Douzigiri".
        addRecipe(BladeDouzigiri.KEY, new RecipeHeiannkyouTouken(Heiannkyou.RecipeGroup, target, requiredBlade,
                        " SF",
                        "SF ",
                        "NZ ",
                        'N', requiredBlade,
						'F', Blocks.field_150339_S,
                        'S', SlashBlade.findItemStack("flammpfeil.slashblade", "proudsoul", 1),
                        'Z', SlashBlade.findItemStack("flammpfeil.slashblade", "crystal_bladesoul", 1)

                ));

	}	
	/**
	 * The registry path is name under the "flammpfeil.slashblade" namespace. It is set before the
	 * recipe is handed to SlashBlade.addRecipe under key.
	 */
	static public void addRecipe(String key, String name, IRecipe recipe){
		recipe.setRegistryName(new ResourceLocation("flammpfeil.slashblade",name));
		SlashBlade.addRecipe(key, recipe);
	}
	/**
	 * Uses key as both the lookup key and the registry path, e.g. "heiannkyou.Douzigiri" for each.
	 */
	static public void addRecipe(String key, IRecipe recipe){
		addRecipe(key, key,recipe);
	}
}
