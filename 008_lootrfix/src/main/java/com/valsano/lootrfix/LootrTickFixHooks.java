/*
 * Stands in for lootr's server tick handler. It reflectively calls lootr's data storage decay and
 * then refresh, only at a tick's END phase and only once the server returns a world for dimension
 * 0. Every failure is caught and reported once through a shared flag, so exceptions stay inside
 * the hook instead of reaching the tick loop.
 */
package com.valsano.lootrfix;

public final class LootrTickFixHooks {
    /**
     * Set after the first report so later failures print nothing; volatile so the change is seen
     * across threads.
     */
    private static volatile boolean warned;

    private LootrTickFixHooks() {
    }

    public static void safeServerTick(Object event) {
        try {
            // Checking the phase first skips the server lookup entirely during the START phase of
            // each tick.
            if (!isEndPhase(event) || !hasLoadedOverworld()) {
                return;
            }

            // Decay runs before refresh, and each call catches its own failure, so a failing decay
            // still lets refresh run.
            safeCallDataStorage("doDecay");
            safeCallDataStorage("doRefresh");
        } catch (Throwable e) {
            warnOnce(e);
        }
    }

    private static boolean isEndPhase(Object event) throws Exception {
        if (event == null) {
            return false;
        }

        // The public phase field is compared by identity with the END constant, which holds
        // because enum constants are single instances.
        Object phase = event.getClass().getField("phase").get(event);
        Object endPhase = Class.forName("net.minecraftforge.fml.common.gameevent.TickEvent$Phase")
                .getField("END")
                .get(null);
        return phase == endPhase;
    }

    private static boolean hasLoadedOverworld() throws Exception {
        Class<?> commonHandlerClass = Class.forName("net.minecraftforge.fml.common.FMLCommonHandler");
        Object commonHandler = commonHandlerClass.getMethod("instance").invoke(null);
        Object server = commonHandlerClass.getMethod("getMinecraftServerInstance").invoke(commonHandler);
        // With no server instance there is no world to query, so the tick work is skipped.
        if (server == null) {
            return false;
        }

        // Try the deobfuscated name first, then the SRG name func_71218_a(int).
        Object world = callWorldGetter(server, "getWorld", 0);
        if (world == null) {
            world = callWorldGetter(server, "func_71218_a", 0);
        }
        return world != null;
    }

    private static Object callWorldGetter(Object server, String methodName, int dimension) {
        try {
            return server.getClass().getMethod(methodName, int.class).invoke(server, dimension);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static void safeCallDataStorage(String methodName) {
        try {
            Class<?> dataStorageClass = Class.forName("noobanidus.mods.lootr.data.DataStorage");
            dataStorageClass.getMethod(methodName).invoke(null);
        } catch (Throwable e) {
            warnOnce(e);
        }
    }

    private static void warnOnce(Throwable t) {
        if (!warned) {
            warned = true;
            System.out.println("[lootr-tick-fix] Suppressed Lootr server tick crash: " + t);
        }
    }
}
