// Stand-in for MixinBooter (not served by any registry): what a loader is told about one config it may queue.
package zone.rong.mixinbooter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class Context {
    private final String mixinConfig;
    private final Set<String> presentMods;

    public Context(String mixinConfig, Collection<String> presentMods) {
        this.mixinConfig = mixinConfig;
        this.presentMods = new HashSet<>(presentMods);
    }

    public String mixinConfig() { return mixinConfig; }

    public boolean isModPresent(String modId) { return presentMods.contains(modId); }
}
