// Stand-in for Forge/FML (not served by any registry).
package net.minecraftforge.fml.common.event;

import java.io.File;
import net.minecraftforge.fml.common.Loader;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent extends FMLEvent {
    public Logger getModLog() { return LogManager.getLogger(container.getModId()); }

    public File getModConfigurationDirectory() { return Loader.instance().getConfigDir(); }

    public File getSuggestedConfigurationFile() { return new File(getModConfigurationDirectory(), container.getModId() + ".cfg"); }

    public File getSourceFile() { return container.getSource(); }
}
