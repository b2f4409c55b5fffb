// Stand-in for Forge/FML (not served by any registry): posted when a mod's config screen is saved.
package net.minecraftforge.fml.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Forge also has a PostConfigChangedEvent, posted after OnConfigChangedEvent; this stub lacks it.
 */
public class ConfigChangedEvent extends Event {
    private final String modID;
    private final String configID;
    private final boolean isWorldRunning;
    private final boolean requiresMcRestart;

    public ConfigChangedEvent(String modID, String configID, boolean isWorldRunning, boolean requiresMcRestart) {
        this.modID = modID;
        this.configID = configID;
        this.isWorldRunning = isWorldRunning;
        this.requiresMcRestart = requiresMcRestart;
    }

    public String getModID() { return modID; }

    public String getConfigID() { return configID; }

    public boolean isWorldRunning() { return isWorldRunning; }

    public boolean isRequiresMcRestart() { return requiresMcRestart; }

    public static class OnConfigChangedEvent extends ConfigChangedEvent {
        public OnConfigChangedEvent(String modID, String configID, boolean isWorldRunning, boolean requiresMcRestart) {
            super(modID, configID, isWorldRunning, requiresMcRestart);
        }
    }
}
