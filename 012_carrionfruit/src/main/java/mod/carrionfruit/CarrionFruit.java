/*
 * Entry point Forge loads as the mod, named by the constants below, with three lifecycle handlers
 * that run in order. Pre-init adds the flower world generator. Init fills the ore dictionary and
 * subscribes the drop handler to the global event bus. Post-init adds the smelting recipe. Items
 * and blocks are not registered here; the registry classes receive their own registry events.
 */
package mod.carrionfruit;

import mod.carrionfruit.event.DropEvent;
import mod.carrionfruit.world.WorldGenPlantProudsoulFlower;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod(name = CarrionFruit.NAME,modid = CarrionFruit.MODID,version = CarrionFruit.VERSION,acceptedMinecraftVersions = "[1.12.2]",dependencies = "required-after:forge@[14.23.4.2768,);required-after:flammpfeil.slashblade@[mc1.12-r15,);")
public class CarrionFruit {
	public static final String MODID = "carrionfruit";
	public static final String NAME = "Carrion Fruit";
	public static final String VERSION = "mc1.12.2-r6";
	public static final ResourceLocation RecipeGroup = new ResourceLocation(CarrionFruit.MODID);
	
	public CarrionFruit() {}

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event){
		// The second argument is the generator's weight, which Forge uses to order generators;
		// lower weights run earlier.
		GameRegistry.registerWorldGenerator(new WorldGenPlantProudsoulFlower(),3);
	}
	
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
		// Runs in init, after the item registry event has passed, so the item constants handed to
		// the ore dictionary are already registered.
		OreDictLoader.getInstance().registerOre();
		MinecraftForge.EVENT_BUS.register(new DropEvent());
    }
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
		ItemRegistry.registSmelting();
    }

}
