// Stand-in for launchwrapper (not served by any registry): the launch class loader. It loads every class
// of the class path itself, but those it excludes, and runs each registered IClassTransformer over it.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchClassLoader extends URLClassLoader {
    static { ClassLoader.registerAsParallelCapable(); }

    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final Set<String> classLoaderExceptions = new HashSet<>();
    private final Set<String> transformerExceptions = new HashSet<>();
    private final Map<String, Class<?>> cachedClasses = new ConcurrentHashMap<>();
    private final ClassLoader parent;

    public LaunchClassLoader(URL[] sources) {
        super(sources, null);
        this.parent = LaunchClassLoader.class.getClassLoader();
        // Real launchwrapper excludes far fewer prefixes from loading (java., sun., org.lwjgl.,
        // org.apache.logging., net.minecraft.launchwrapper.) and starts with its own transformer
        // exclusions; this stub starts with none.
        for (String p : new String[] {"java.", "javax.", "sun.", "jdk.", "com.sun.", "org.xml.", "org.w3c.",
                "net.minecraft.launchwrapper.", "org.apache.logging.", "org.junit.", "org.opentest4j.",
                "org.apiguardian.", "org.objectweb.asm.", "org.spongepowered.", "com.google.", "io.netty.",
                "com.llamalad7.mixinextras."}) {
            addClassLoaderExclusion(p);
        }
    }

    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) loadClass(transformerClassName).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register transformer " + transformerClassName, e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        return Collections.unmodifiableList(transformers);
    }

    public void addClassLoaderExclusion(String toExclude) {
        classLoaderExceptions.add(toExclude);
    }

    public void addTransformerExclusion(String toExclude) {
        transformerExceptions.add(toExclude);
    }

    private static boolean startsWithAny(String name, Set<String> prefixes) {
        for (String p : prefixes) {
            if (name.startsWith(p)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (startsWithAny(name, classLoaderExceptions)) {
            return parent.loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = cachedClasses.get(name);
            if (c == null) {
                c = findClass(name);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> cached = cachedClasses.get(name);
        if (cached != null) return cached;
        byte[] bytes;
        try {
            bytes = getClassBytes(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (!startsWithAny(name, transformerExceptions)) {
            bytes = runTransformers(name, bytes);
        }
        // Failed names are not remembered, while the real loader keeps a set of invalid classes
        // and rejects them at once.
        if (bytes == null) throw new ClassNotFoundException(name);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String pkg = name.substring(0, dot);
            if (getPackage(pkg) == null) {
                try {
                    // Unlike the real loader, no manifest details go into the package.
                    definePackage(pkg, null, null, null, null, null, null, null);
                } catch (IllegalArgumentException ignored) {
                    // defined meanwhile
                }
            }
        }
        Class<?> c = defineClass(name, bytes, 0, bytes.length);
        cachedClasses.put(name, c);
        return c;
    }

    /** Runs the registered transformers over a class's bytes (null when there is no such class). */
    public byte[] runTransformers(String name, byte[] bytes) {
        for (IClassTransformer t : new ArrayList<>(transformers)) {
            // Both name arguments carry the same name; the real loader passes the untransformed
            // and the remapped name.
            bytes = t.transform(name, name, bytes);
        }
        return bytes;
    }

    /** The untransformed bytes of a class of the class path, or null when there is none. */
    public byte[] getClassBytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : parent.getResource(name);
    }
}
