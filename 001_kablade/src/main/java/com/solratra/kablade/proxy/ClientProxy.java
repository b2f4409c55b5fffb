/*
 * Client proxy that, in post-init, hooks three optional pieces into the game by reflection. Two
 * warmup objects go on the Forge event bus, and a luminous texture layer is registered as a reload
 * listener on the client's resource manager. Each registration has its own try block, so one
 * failure only logs a warning and the others still run. The resource manager and its register
 * method are found by trying the SRG name first, then the mapped name, and for the manager finally
 * a scan of every field. Each candidate is checked by interface name rather than by a compile-time
 * type.
 */
package com.solratra.kablade.proxy;

import com.solratra.kablade.Main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;

public final class ClientProxy extends CommonProxy {
    @Override
    public void postInit(FMLPostInitializationEvent event) {
        registerSlashBladeModelWarmup();
        registerAddonSlashBladeWarmup();
        registerLuminousTextureLayer();
    }

    private static void registerSlashBladeModelWarmup() {
        try {
            ClassLoader loader = ClientProxy.class.getClassLoader();
            // Both SlashBlade classes are loaded with initialize=false only to confirm they exist.
            // If either is missing, forName throws and the warmup is never created or registered.
            Class.forName("mods.flammpfeil.slashblade.ItemSlashBladeNamed", false, loader);
            Class.forName("mods.flammpfeil.slashblade.ItemSlashBladeWrapper", false, loader);
            Object warmup = Class.forName("com.solratra.kablade.client.model.SlashBladeModelWarmup", true, loader)
                    .getDeclaredConstructor()
                    .newInstance();
            MinecraftForge.EVENT_BUS.register(warmup);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            // The logger may not be set yet, and this check keeps the catch block itself from
            // throwing a NullPointerException.
            if (Main.logger != null) {
                Main.logger.warn("SlashBlade model warmup was not registered", exception);
            }
        }
    }

    private static void registerAddonSlashBladeWarmup() {
        try {
            // Unlike the model warmup, this one has no presence check first. Any failure while
            // loading or constructing the class is caught below.
            Object warmup = Class.forName("com.solratra.kablade.client.model.AddonSlashBladeWarmup",
                    true,
                    ClientProxy.class.getClassLoader())
                    .getDeclaredConstructor()
                    .newInstance();
            MinecraftForge.EVENT_BUS.register(warmup);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            if (Main.logger != null) {
                Main.logger.warn("Addon SlashBlade model warmup was not registered", exception);
            }
        }
    }

    private static void registerLuminousTextureLayer() {
        try {
            Class<?> layerClass = Class.forName("com.solratra.kablade.client.model.BladeLuminousTextureLayer",
                    true,
                    ClientProxy.class.getClassLoader());
            // INSTANCE is read as a static field through get(null). setAccessible allows it to be
            // non-public.
            Field instanceField = layerClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);

            Object listener = instanceField.get(null);
            // Both lookups return null instead of throwing. registerReloadListener then logs its
            // own warning for a missing manager.
            Object minecraft = getMinecraftClient();
            Object resourceManager = findResourceManager(minecraft);
            registerReloadListener(resourceManager, listener);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            if (Main.logger != null) {
                Main.logger.warn("SlashBlade luminous texture reload listener was not registered", exception);
            }
        }
    }

    private static Object getMinecraftClient() {
        try {
            Class<?> fmlClientHandlerClass = Class.forName("net.minecraftforge.fml.client.FMLClientHandler");
            // FMLClientHandler is looked up by name at run time, and any reflective failure yields
            // null.
            Object fmlClientHandler = fmlClientHandlerClass.getDeclaredMethod("instance").invoke(null);
            return fmlClientHandler.getClass().getDeclaredMethod("getClient").invoke(fmlClientHandler);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            return null;
        }
    }

    private static Object findResourceManager(Object minecraft) {
        if (minecraft == null) {
            return null;
        }

        // getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
        // ones. A returned value is accepted only if it passes isResourceManager.
        for (String name : new String[]{"func_110442_L", "getResourceManager"}) {
            try {
                Method method = minecraft.getClass().getDeclaredMethod(name);
                method.setAccessible(true);
                Object resourceManager = method.invoke(minecraft);
                if (isResourceManager(resourceManager)) {
                    return resourceManager;
                }
            } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            }
        }

        // Fields are tried in the same SRG-then-mapped order as the methods above.
        for (String name : new String[]{"field_110451_am", "mcResourceManager"}) {
            Object resourceManager = findResourceManagerField(minecraft, name);
            if (resourceManager != null) {
                return resourceManager;
            }
        }

        // Last resort: scan every declared field for a resource manager instance
        for (Field field : minecraft.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                // The first field whose value passes isResourceManager wins. Java leaves the order
                // of getDeclaredFields unspecified.
                Object value = field.get(minecraft);
                if (isResourceManager(value)) {
                    return value;
                }
            } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            }
        }

        return null;
    }

    private static Object findResourceManagerField(Object minecraft, String name) {
        try {
            Field field = minecraft.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(minecraft);
            return isResourceManager(value) ? value : null;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            return null;
        }
    }

    private static void registerReloadListener(Object resourceManager, Object listener) {
        if (resourceManager != null && listener != null) {
            // The first name whose method is found and invoked ends the search. If neither works,
            // the warning below names the manager's class. A null manager or listener gets a
            // separate warning instead.
            for (String name : new String[]{"func_110542_a", "registerReloadListener"}) {
                try {
                    Method method = findMethod(resourceManager.getClass(), name, listener);
                    if (method != null) {
                        method.setAccessible(true);
                        method.invoke(resourceManager, listener);
                        return;
                    }
                } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
                }
            }

            if (Main.logger != null) {
                Main.logger.warn("SlashBlade performance luminous texture reload listener was not registered: compatible method not found on {}",
                        resourceManager.getClass().getName());
            }
        } else if (Main.logger != null) {
            Main.logger.warn("SlashBlade performance luminous texture reload listener was not registered: resource manager unavailable");
        }
    }

    private static Method findMethod(Class<?> owner, String name, Object listener) {
        // Declared methods of every class in the superclass chain are checked, at any visibility,
        // before any interface.
        for (Class<?> type = owner; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (isReloadListenerMethod(method, name, listener)) {
                    return method;
                }
            }
        }

        // Only interfaces declared directly on owner are checked. Their getMethods also lists
        // methods inherited from parent interfaces.
        for (Class<?> iface : owner.getInterfaces()) {
            for (Method method : iface.getMethods()) {
                if (isReloadListenerMethod(method, name, listener)) {
                    return method;
                }
            }
        }

        return null;
    }

    private static boolean isResourceManager(Object value) {
        if (value == null) {
            return false;
        }
        // Every superclass is climbed and each interface it declares is checked. A class that
        // implements only a sub-interface of IResourceManager therefore still counts.
        for (Class<?> type = value.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> iface : type.getInterfaces()) {
                if (isResourceManagerInterface(iface)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isResourceManagerInterface(Class<?> type) {
        if (type == null) {
            return false;
        }
        // Matching by name needs no compile-time reference to the IResourceManager class.
        if ("net.minecraft.client.resources.IResourceManager".equals(type.getName())) {
            return true;
        }
        for (Class<?> iface : type.getInterfaces()) {
            if (isResourceManagerInterface(iface)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A method matches on its name, on having exactly one parameter, and on that parameter's type
     * accepting the listener. For example, a method taking an interface the listener implements
     * matches, while one taking an unrelated type does not.
     */
    private static boolean isReloadListenerMethod(Method method, String name, Object listener) {
        return method.getName().equals(name)
                && method.getParameterTypes().length == 1
                && method.getParameterTypes()[0].isInstance(listener);
    }
}
