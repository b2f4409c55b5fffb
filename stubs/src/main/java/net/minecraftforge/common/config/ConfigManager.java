// Stand-in for Forge (not served by any registry): keeps the @Config classes of each mod in step with their files.
// sync() finds the mod's @Config classes (the discoverer's annotation table), reads config/<name>.cfg the first
// time and keeps it; then, for each public static field: a property not yet in the file takes the field's value;
// on the first read, or where the property was changed (a config screen's edit), the field takes the property's
// value; otherwise the property takes the field's. The file is written back. FML syncs each mod once when it is
// constructed. As in Forge, only the @Config class's own public static fields are walked.
package net.minecraftforge.common.config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.fml.common.Loader;

public class ConfigManager {
    private static final Map<String, Configuration> CONFIGS = new HashMap<>();

    private static File file(String modid, String name) {
        return new File(Loader.instance().getConfigDir(), (name.isEmpty() ? modid : name) + ".cfg");
    }

    /** The kept file of a mod's config (what its config screen edits), null before the first sync. */
    public static Configuration getConfiguration(String modid, String name) {
        return CONFIGS.get(file(modid, name).getAbsolutePath());
    }

    public static void sync(String modid, Config.Type type) {
        List<String> classes = Loader.instance().getDiscoverer().getAnnotatedClasses().get("Lnet/minecraftforge/common/config/Config;");
        if (classes == null) return;
        for (String className : classes) {
            try {
                Class<?> cls = Class.forName(className, true, ConfigManager.class.getClassLoader());
                Config info = cls.getAnnotation(Config.class);
                if (info == null || !info.modid().equals(modid) || info.type() != type) continue;
                String path = file(modid, info.name()).getAbsolutePath();
                Configuration config = CONFIGS.get(path);
                boolean loading = config == null;
                if (loading) {
                    config = new Configuration(new File(path));
                    config.load();
                    CONFIGS.put(path, config);
                }
                sync(config, cls, info.category(), loading);
                config.save();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot sync config " + className, e);
            }
        }
    }

    private static void sync(Configuration config, Class<?> cls, String category, boolean loading) throws IllegalAccessException {
        ConfigCategory cat = config.getCategory(category);
        for (Field f : cls.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.isAnnotationPresent(Config.Ignore.class)) continue;
            Class<?> t = f.getType();
            char letter = t == boolean.class ? 'B' : t == int.class ? 'I' : t == double.class || t == float.class ? 'D' : 'S';
            if (letter == 'S' && t != String.class && t != String[].class && !t.isEnum()) continue;
            String key = f.isAnnotationPresent(Config.Name.class) ? f.getAnnotation(Config.Name.class).value() : f.getName();
            Property prop = cat.get(key);
            if (prop == null || prop.getType() != letter || prop.isList() != t.isArray()) {
                prop = new Property(key, letter, t.isArray(), toStrings(f.get(null)));
                cat.put(key, prop);
            } else if (loading || prop.hasChanged()) {
                try {
                    f.set(null, fromStrings(t, prop));
                } catch (IllegalArgumentException e) {
                    prop.set(toStrings(f.get(null))); // a value that does not parse: the field's value is written back
                }
            } else {
                prop.set(toStrings(f.get(null)));
            }
            if (f.isAnnotationPresent(Config.Comment.class)) prop.comment = String.join("\n", f.getAnnotation(Config.Comment.class).value());
            prop.resetChangedState();
        }
    }

    private static String[] toStrings(Object value) {
        if (value instanceof String[]) return ((String[]) value).clone();
        return new String[] {value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value)};
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromStrings(Class<?> t, Property prop) {
        if (t == String[].class) return prop.getStringList();
        String s = prop.getString().trim();
        if (t == boolean.class) return Boolean.parseBoolean(s);
        if (t == int.class) return Integer.parseInt(s);
        if (t == double.class) return Double.parseDouble(s);
        if (t == float.class) return Float.parseFloat(s);
        if (t.isEnum()) return Enum.valueOf((Class) t, s);
        return prop.getString();
    }
}
