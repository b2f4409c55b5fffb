// Stand-in for Forge (not served by any registry): the renderer factories of the mods' entity kinds; the render
// manager makes each renderer from them.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, IRenderFactory<? extends Entity>> entityRenderers = new LinkedHashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass, IRenderFactory<? super T> renderFactory) {
        entityRenderers.put(entityClass, renderFactory);
    }

    /** The factory registered for the entity kind, or null. */
    public static IRenderFactory<? extends Entity> getRenderFactory(Class<? extends Entity> entityClass) {
        return entityRenderers.get(entityClass);
    }
}
