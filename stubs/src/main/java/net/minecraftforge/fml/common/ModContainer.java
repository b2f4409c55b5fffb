// Stand-in for Forge/FML (not served by any registry): a discovered mod.
package net.minecraftforge.fml.common;

import java.io.File;

public interface ModContainer {
    String getModId();

    String getName();

    String getVersion();

    File getSource();

    Object getMod();
}
