package mods.heiannkyou.client;

import mods.heiannkyou.CommonProxy;
import mods.heiannkyou.Heiannkyou;
import mods.heiannkyou.client.renderer.entity.RenderEntityShinken;
import mods.heiannkyou.entity.EntityShinken;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * The client proxy: everything CommonProxy does, plus the renderer of EntityShinken. The class is
 * not client-only, because CommonProxy reads the entity name below on both sides.
 */
public class ClientProxy extends CommonProxy {

	/** The registry name EntityShinken is registered under. */
	public static final ResourceLocation heiannkyou = new ResourceLocation(Heiannkyou.MODID, "shinken");

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		super.preInit(event);

		// Forge wants renderer factories before init, when the render manager is built.
		RenderingRegistry.registerEntityRenderingHandler(EntityShinken.class, RenderEntityShinken::new);
	}
}
