// Stand-in for Forge/FML (not served by any registry): the container of one @Mod class.
package net.minecraftforge.fml.common;

import java.io.File;
import java.util.Map;

public class FMLModContainer implements ModContainer {
    private final String className;
    private final File source;
    private final Map<String, Object> descriptor;
    /**
     * The loader here builds the instance and assigns this field, while FML's container builds the
     * mod itself on its construction event.
     */
    Object mod;

    public FMLModContainer(String className, File source, Map<String, Object> descriptor) {
        this.className = className;
        this.source = source;
        this.descriptor = descriptor;
    }

    public String getModClassName() { return className; }

    @Override public String getModId() { return (String) descriptor.get("modid"); }

    @Override public String getName() {
        Object name = descriptor.get("name");
        return name != null ? (String) name : getModId();
    }

    @Override public String getVersion() {
        Object version = descriptor.get("version");
        return version != null ? (String) version : "";
    }

    @Override public File getSource() { return source; }

    @Override public Object getMod() { return mod; }

    @Override public String toString() { return getModId() + " (" + className + ")"; }
}
