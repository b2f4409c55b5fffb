// Stand-in for CraftTweaker (not served by any registry): the registry of script types, and in place of the
// ZenScript runtime, the script call. At the start (Loader, after post-init) it registers every @ZenRegister
// class of the host's annotation table: a @ZenClass under its script name, a @ZenExpansion as methods added to
// the script type it names; the start lists them. A script call runs the @ZenMethod that its name and the
// script-wrapped arguments fit, as a compiled script would.
package crafttweaker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.Loader;
import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenExpansion;
import stanhebben.zenscript.annotations.ZenMethod;

public class CraftTweakerAPI {
    private static final Map<String, Class<?>> zenClasses = new LinkedHashMap<>();
    private static final Map<String, List<Class<?>>> expansions = new LinkedHashMap<>();

    public static void registerClass(Class<?> cls) {
        ZenClass zenClass = cls.getAnnotation(ZenClass.class);
        if (zenClass != null) zenClasses.put(zenClass.value().isEmpty() ? cls.getName() : zenClass.value(), cls);
        ZenExpansion expansion = cls.getAnnotation(ZenExpansion.class);
        if (expansion != null) expansions.computeIfAbsent(expansion.value(), k -> new ArrayList<>()).add(cls);
    }

    /** The start's step: registers the @ZenRegister classes that the host found, and lists them. */
    public static void registerAnnotatedClasses() {
        List<String> names = Loader.instance().getDiscoverer().getAnnotatedClasses().get("Lcrafttweaker/annotations/ZenRegister;");
        List<String> listing = new ArrayList<>();
        for (String name : names == null ? new ArrayList<String>() : names) {
            try {
                Class<?> cls = Class.forName(name, true, Launch.classLoader);
                registerClass(cls);
                ZenClass zenClass = cls.getAnnotation(ZenClass.class);
                ZenExpansion expansion = cls.getAnnotation(ZenExpansion.class);
                listing.add((zenClass != null ? zenClass.value() : expansion != null ? "expansion of " + expansion.value() : "") + " (" + name + ")");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("cannot register script class " + name, e);
            }
        }
        Loader.instance().addListing("CraftTweaker", listing);
    }

    public static Class<?> getZenClass(String name) { return zenClasses.get(name); }

    /** A script's call of a static method of a registered script type: mods.x.Y.method(args). */
    public static Object call(String zenClass, String method, Object... args) {
        Class<?> cls = zenClasses.get(zenClass);
        if (cls == null) throw new IllegalArgumentException("no script type " + zenClass);
        return invoke(cls.getMethods(), method, args);
    }

    /** A script's call of a method on a value, found among the expansions of the value's script types. */
    public static Object callOn(Object receiver, String method, Object... args) {
        List<Method> candidates = new ArrayList<>();
        for (String type : scriptTypes(receiver.getClass(), new LinkedHashSet<>())) {
            for (Class<?> cls : expansions.getOrDefault(type, new ArrayList<>())) {
                for (Method m : cls.getMethods()) candidates.add(m);
            }
        }
        Object[] all = new Object[args.length + 1];
        all[0] = receiver;
        System.arraycopy(args, 0, all, 1, args.length);
        return invoke(candidates.toArray(new Method[0]), method, all);
    }

    private static Set<String> scriptTypes(Class<?> cls, Set<String> types) {
        if (cls == null) return types;
        ZenClass zenClass = cls.getAnnotation(ZenClass.class);
        if (zenClass != null) types.add(zenClass.value());
        for (Class<?> i : cls.getInterfaces()) scriptTypes(i, types);
        return scriptTypes(cls.getSuperclass(), types);
    }

    private static Object invoke(Method[] methods, String name, Object[] args) {
        for (Method m : methods) {
            ZenMethod zen = m.getAnnotation(ZenMethod.class);
            if (zen == null || !Modifier.isStatic(m.getModifiers()) || !name.equals(zen.value().isEmpty() ? m.getName() : zen.value())) continue;
            Object[] converted = convert(m.getParameterTypes(), args);
            if (converted == null) continue;
            try {
                return m.invoke(null, converted);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no script method " + name + " fits " + java.util.Arrays.toString(args));
    }

    /** The arguments as the parameters take them (a number widens to a wider number type), or null if they do not fit. */
    private static Object[] convert(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return null;
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = params[i];
            Object a = args[i];
            if (!p.isPrimitive()) {
                if (a != null && !p.isInstance(a)) return null;
                out[i] = a;
            } else if (p == boolean.class && a instanceof Boolean) {
                out[i] = a;
            } else if (a instanceof Number && rank(a.getClass()) >= 0 && rank(a.getClass()) <= rank(p)) {
                Number n = (Number) a;
                out[i] = p == int.class ? (Object) n.intValue() : p == long.class ? (Object) n.longValue()
                        : p == float.class ? (Object) n.floatValue() : (Object) n.doubleValue();
            } else {
                return null;
            }
        }
        return out;
    }

    private static int rank(Class<?> type) {
        List<Class<?>> order = java.util.Arrays.asList(Integer.class, Long.class, Float.class, Double.class);
        List<Class<?>> prims = java.util.Arrays.asList(int.class, long.class, float.class, double.class);
        int i = order.indexOf(type);
        return i >= 0 ? i : prims.indexOf(type);
    }
}
