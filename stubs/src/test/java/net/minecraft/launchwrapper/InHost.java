// Test support of the stand-in host: runs each test method inside the launch class loader, after the host's
// start. The test class is loaded again there, so the test's code meets the mods as the host joined them:
// transformed, woven and registered. Use it as @ExtendWith(InHost.class); put no state in @BeforeEach.
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

public class InHost implements InvocationInterceptor {
    /** A launch class loader of a fresh game over the same class path, without the classes under the given prefixes. */
    public static LaunchClassLoader freshLoader(String... absent) {
        return new LaunchClassLoader(Launch.classLoader.getURLs()) {
            @Override
            public byte[] getClassBytes(String name) throws IOException {
                for (String prefix : absent) {
                    if (name.startsWith(prefix)) return null;
                }
                return super.getClassBytes(name);
            }
        };
    }

    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                    ExtensionContext extensionContext) throws Throwable {
        invocation.skip();
        LaunchClassLoader loader = Launch.boot();
        Method method = context.getExecutable();
        Class<?> hosted = Class.forName(method.getDeclaringClass().getName(), true, loader);
        Constructor<?> constructor = hosted.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method hostedMethod = hosted.getDeclaredMethod(method.getName());
        hostedMethod.setAccessible(true);
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            hostedMethod.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }
}
