// Stand-in for MixinBooter (not served by any registry): its two queues. Early: the loading plugins that are
// IEarlyMixinLoaders, asked before the mods are discovered; late: the @MixinLoader classes that are
// ILateMixinLoaders, asked after discovery. Each config a loader says should queue is handed to Mixin. The other
// mods that stubs/ stands in for count as present, and late also the discovered ones.
package zone.rong.mixinbooter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.MixinHostService;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;

public final class MixinBooter {
    private MixinBooter() {}

    /** Starts Mixin and queues the configs of the loading plugins that are early loaders. */
    public static void queueEarly(Collection<?> loadingPlugins) {
        MixinHostService.boot(FMLCommonHandler.instance().getSide().name());
        Set<String> present = new LinkedHashSet<>(Loader.instance().standInMods);
        List<String> queued = new ArrayList<>();
        for (Object plugin : loadingPlugins) {
            if (!(plugin instanceof IEarlyMixinLoader)) continue;
            IEarlyMixinLoader loader = (IEarlyMixinLoader) plugin;
            for (String config : loader.getMixinConfigs()) {
                if (loader.shouldMixinConfigQueue(new Context(config, present))) queued.add(config);
            }
        }
        MixinHostService.addConfigs(queued);
    }

    /** Creates each @MixinLoader class (by name) and queues the configs of the late loaders among them. */
    public static void queueLate(Collection<String> loaderClasses) {
        if (loaderClasses == null) return;
        Set<String> present = new LinkedHashSet<>(Loader.instance().standInMods);
        present.addAll(Loader.instance().getIndexedModList().keySet());
        List<String> queued = new ArrayList<>();
        for (String name : loaderClasses) {
            Object created;
            try {
                created = Class.forName(name, true, Launch.classLoader).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create mixin loader " + name, e);
            }
            if (!(created instanceof ILateMixinLoader)) continue;
            ILateMixinLoader loader = (ILateMixinLoader) created;
            for (String config : loader.getMixinConfigs()) {
                if (loader.shouldMixinConfigQueue(new Context(config, present))) queued.add(config);
            }
        }
        MixinHostService.addConfigs(queued);
    }
}
