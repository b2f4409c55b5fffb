// Stand-in for MixinBooter (not served by any registry): a loading plugin that also names mixin configs, asked
// before the mods are discovered, so its configs can reach classes that load early.
package zone.rong.mixinbooter;

import java.util.List;

public interface IEarlyMixinLoader {
    List<String> getMixinConfigs();

    default boolean shouldMixinConfigQueue(Context context) { return true; }
}
