/*
 * Creates the mod's three blocks once, as static constants, and hands them to Forge's block
 * registry when the block registration event fires. The item side reads these same constants, such
 * as the flower wrapped in an ItemBlock, so each block exists as one shared object.
 */
package mod.carrionfruit;

import mod.carrionfruit.blocks.BlockCarrionCrop;
import mod.carrionfruit.blocks.BlockPlantProudsoulFlower;
import mod.carrionfruit.blocks.BlockProudSoulCrop;

import net.minecraft.block.Block;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber
public class BlockRegistry {
	public static final BlockCarrionCrop CARRIONCROP = new BlockCarrionCrop("carrion_crop");
	public static final BlockProudSoulCrop PROUDSOULCROP = new BlockProudSoulCrop("proudsoul_crop");
	public static final BlockPlantProudsoulFlower PROUDSOULFLOWER = new BlockPlantProudsoulFlower("proudsoul_flower");

	public BlockRegistry() {
	}

	@SubscribeEvent
	public static void onRegistry(RegistryEvent.Register<Block> evt) {
		IForgeRegistry<Block> r = evt.getRegistry();
		r.register(CARRIONCROP);
		r.register(PROUDSOULCROP);
		r.register(PROUDSOULFLOWER);
	}
}
