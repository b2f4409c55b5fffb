/*
 * Forge mod entry point that passes each lifecycle event first to the side-specific proxy and then
 * to BladeLoader. Blades are built in init and the recipe in postInit, which runs after init. This
 * order means the recipe's lookup by blade name finds the registered stack. The dependency string
 * requires Forge and SlashBlade at or above the listed versions.
 */
package mods.heiannkyou;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = Heiannkyou.MODID, name = Heiannkyou.NAME, version = Heiannkyou.VERSION, dependencies = "required-after:forge@[14.23.4.2768,);"
		+ "required-after:flammpfeil.slashblade@[mc1.12-r15,);", acceptedMinecraftVersions = "[1.12.2]")
public class Heiannkyou {
	public static final String MODID = "slashblade.heiannkyou";
	public static final String NAME = "Slashblade-Heiannkyou";
	public static final String VERSION = "mc1.12.2-r1";

	/**
	 * Recipe group passed into RecipeHeiannkyouTouken for the Douzigiri recipe.
	 */
	public static final ResourceLocation RecipeGroup = new ResourceLocation(
			"flammpfeil.slashblade", "heiannkyou");

	@Mod.Instance(MODID)
	public static Heiannkyou instance;

	/**
	 * ClientProxy is used on the client and CommonProxy on a dedicated server. Because it is
	 * assigned to a CommonProxy field, ClientProxy must be a subtype of it.
	 */
	@SidedProxy(clientSide = "mods.heiannkyou.client.ClientProxy", serverSide = "mods.heiannkyou.CommonProxy")
	public static CommonProxy proxy;

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		proxy.preInit(event);
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		proxy.init(event);

		BladeLoader.registBlade();
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		proxy.postInit(event);

		BladeLoader.registRecipe();
	}

}
