// Stand-in for MixinBooter (not served by any registry): a loader asked for its mixin configs after the mods are
// discovered, so each config can be gated on the mods present.
package zone.rong.mixinbooter;

import java.util.List;

public interface ILateMixinLoader {
    List<String> getMixinConfigs();

    default boolean shouldMixinConfigQueue(Context context) { return true; }
}
