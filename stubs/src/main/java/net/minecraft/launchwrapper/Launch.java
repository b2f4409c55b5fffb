// Stand-in for launchwrapper (not served by any registry): the start of the stand-in host. It builds the
// launch class loader over the class path, then hands on to the FML stand-in inside that loader, which reads
// the loading plugins, loads the mods and runs their lifecycle; main() then reads console lines.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Launch {
    public static LaunchClassLoader classLoader;
    public static Map<String, Object> blackboard = new HashMap<>();
    public static File minecraftHome = new File(".");

    /** Builds the launch class loader and starts the host in it, once; later calls return the same loader. */
    public static synchronized LaunchClassLoader boot() {
        if (classLoader != null) return classLoader;
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            try {
                urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        classLoader = new LaunchClassLoader(urls.toArray(new URL[0]));
        blackboard.put("launchArgs", new HashMap<String, String>());
        Thread.currentThread().setContextClassLoader(classLoader);
        callHost("start");
        return classLoader;
    }

    /**
     * Calls a static no-argument void method of the FML stand-in's Loader, inside the launch class loader. A method
     * handle resolves that one method: reflection would first load the types of all of Loader's methods (such as
     * ModDiscoverer), before the mixins that target them are queued.
     */
    public static Object callHost(String method) {
        try {
            Class<?> loader = Class.forName("net.minecraftforge.fml.common.Loader", true, classLoader);
            return java.lang.invoke.MethodHandles.publicLookup().findStatic(loader, method, java.lang.invoke.MethodType.methodType(void.class)).invoke();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        boot();
        callHost("runConsole");
    }
}
