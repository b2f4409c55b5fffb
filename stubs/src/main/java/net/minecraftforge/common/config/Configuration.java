// Stand-in for Forge (not served by any registry): a config file in Forge's format, read and written whole:
//   category {
//       B:"Some Name"=true
//       S:"A List" <
//           entry
//        >
//   }
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    /**
     * Forge's constructor reads the file at once; here nothing is read until load() is called.
     */
    public Configuration(File file) { this.file = file; }

    public File getConfigFile() { return file; }

    /**
     * The name is kept whole; Forge splits a dotted name into nested child categories.
     */
    public ConfigCategory getCategory(String name) { return categories.computeIfAbsent(name, ConfigCategory::new); }

    public boolean hasCategory(String name) { return categories.containsKey(name); }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /**
     * Each line ending in a brace starts a new top-level category, so child categories that Forge
     * would nest come back flat.
     */
    public void load() {
        categories.clear();
        if (!file.isFile()) return;
        try {
            ConfigCategory category = null;
            List<String> list = null;
            String listName = null;
            char listType = 'S';
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        category.put(listName, new Property(listName, listType, true, list.toArray(new String[0])));
                        list = null;
                    } else {
                        list.add(line);
                    }
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    category = getCategory(unquote(line.substring(0, line.length() - 1)));
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                    char type = line.charAt(0);
                    int eq = line.indexOf('=');
                    if (eq < 0 && line.endsWith("<")) {
                        listName = unquote(line.substring(2, line.length() - 1));
                        listType = type;
                        list = new ArrayList<>();
                    } else if (eq > 0) {
                        String name = unquote(line.substring(2, eq));
                        category.put(name, new Property(name, type, false, line.substring(eq + 1)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (ConfigCategory category : categories.values()) {
            out.append(category.getName()).append(" {\n\n");
            for (Property p : category.values()) {
                if (p.comment != null) {
                    for (String c : p.comment.split("\n")) out.append("    # ").append(c).append('\n');
                }
                String key = p.getType() + ":" + (p.getName().matches("[A-Za-z0-9_.-]+") ? p.getName() : "\"" + p.getName() + "\"");
                if (p.isList()) {
                    out.append("    ").append(key).append(" <\n");
                    for (String v : p.getStringList()) out.append("        ").append(v).append('\n');
                    out.append("     >\n\n");
                } else {
                    out.append("    ").append(key).append('=').append(p.getString()).append("\n\n");
                }
            }
            out.append("}\n\n\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
