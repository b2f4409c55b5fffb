// Stand-in for Minecraft (not served by any registry): translates keys by the en_us.lang files of every
// class path source (assets/<domain>/lang/en_us.lang), read once; an unknown key stands for itself.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraftforge.fml.common.Loader;

public class I18n {
    private static Map<String, String> properties;

    /**
     * The game loads the selected language from the active resource packs on each reload; this
     * stub reads en_us.lang from the class path once and ignores packs.
     */
    private static synchronized Map<String, String> properties() {
        if (properties != null) return properties;
        properties = new HashMap<>();
        for (File source : Loader.instance().getSources()) {
            try {
                if (source.isDirectory()) {
                    Path assets = source.toPath().resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (java.util.stream.Stream<Path> files = Files.list(assets)) {
                        for (Path domain : (Iterable<Path>) files::iterator) {
                            Path lang = domain.resolve("lang/en_us.lang");
                            if (Files.isRegularFile(lang)) try (InputStream in = Files.newInputStream(lang)) { read(in); }
                        }
                    }
                } else if (source.getName().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(source)) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry entry = e.nextElement();
                            if (entry.getName().startsWith("assets/") && entry.getName().endsWith("/lang/en_us.lang")) {
                                try (InputStream in = jar.getInputStream(entry)) { read(in); }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the language files of " + source, e);
            }
        }
        return properties;
    }

    private static void read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            int eq = line.indexOf('=');
            // Unlike the game, which rewrites %d and %f placeholders in a value as %s, a value
            // keeps them here.
            if (!line.startsWith("#") && eq > 0) properties.put(line.substring(0, eq), line.substring(eq + 1));
        }
    }

    public static boolean hasKey(String key) { return properties().containsKey(key); }

    public static String format(String translateKey, Object... parameters) {
        String value = properties().get(translateKey);
        if (value == null) return translateKey;
        try {
            return String.format(value, parameters);
        } catch (java.util.IllegalFormatException e) {
            return "Format error: " + value;
        }
    }

    public static String func_135052_a(String translateKey, Object... parameters) { return format(translateKey, parameters); }
}
