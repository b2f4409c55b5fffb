// Stand-in for Forge/FML (not served by any registry): reads FMLCorePlugin from each class path entry's
// jar manifest, creates the loading plugins in the launch class loader and registers their transformers.
package net.minecraftforge.fml.relauncher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;

public class CoreModManager {
    private static final List<IFMLLoadingPlugin> loadPlugins = new ArrayList<>();
    private static final List<String> transformers = new ArrayList<>();

    public static List<IFMLLoadingPlugin> getLoadPlugins() { return loadPlugins; }

    public static List<String> getTransformerNames() { return transformers; }

    /** The manifest of a class path entry, a jar or a folder of classes; null when it has none. */
    public static Manifest manifestOf(File source) throws IOException {
        if (source.isDirectory()) {
            File mf = new File(source, "META-INF/MANIFEST.MF");
            if (!mf.isFile()) return null;
            try (InputStream in = new FileInputStream(mf)) {
                return new Manifest(in);
            }
        }
        if (!source.isFile()) return null;
        try (JarFile jar = new JarFile(source)) {
            return jar.getManifest();
        }
    }

    public static void handleLaunch(List<File> sources, LaunchClassLoader classLoader) {
        for (File source : sources) {
            String plugin;
            try {
                Manifest mf = manifestOf(source);
                plugin = mf == null ? null : mf.getMainAttributes().getValue("FMLCorePlugin");
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the manifest of " + source, e);
            }
            if (plugin == null) continue;
            try {
                IFMLLoadingPlugin loadingPlugin = (IFMLLoadingPlugin) Class.forName(plugin.trim(), true, classLoader).getDeclaredConstructor().newInstance();
                IFMLLoadingPlugin.TransformerExclusions exclusions = loadingPlugin.getClass().getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class);
                if (exclusions != null) {
                    for (String prefix : exclusions.value()) classLoader.addTransformerExclusion(prefix);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("mcLocation", Launch.minecraftHome);
                data.put("coremodLocation", source);
                data.put("runtimeDeobfuscationEnabled", Boolean.TRUE);
                loadingPlugin.injectData(data);
                // Plugins load and their transformers register in class path order, because the
                // SortingIndex annotation is never read here, unlike FML, which orders coremods by
                // it.
                loadPlugins.add(loadingPlugin);
                String[] names = loadingPlugin.getASMTransformerClass();
                if (names != null) {
                    for (String name : names) {
                        classLoader.registerTransformer(name);
                        transformers.add(name);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load the loading plugin " + plugin, e);
            }
        }
    }
}
