/*
 * Runs a ChunkProviderServer flush for rewritten world-map code and suppresses the chunk-saving
 * iterator crashes it recognises, logging them to standard output. Any other runtime exception is
 * rethrown to the caller unchanged.
 */
package com.valsano.xaerosaveguard;

import java.util.NoSuchElementException;

import net.minecraft.world.gen.ChunkProviderServer;

public final class XaeroSaveGuardHooks {
    private XaeroSaveGuardHooks() {
    }

    public static void safeFlushToDisk(ChunkProviderServer provider) {
        // A null provider is skipped, so the rewritten call site does not throw on null the way
        // the original virtual call would have.
        if (provider == null) {
            return;
        }
        try {
            provider.func_104112_b();
        } catch (NoSuchElementException e) {
            System.out.println("[xaero-worldmap-saveguard] Suppressed Xaero world-map chunk flush NoSuchElementException: " + e);
        } catch (RuntimeException e) {
            // Other runtime exceptions are suppressed only when they match the crash signature;
            // anything else is rethrown so real failures still reach the caller.
            if (isKnownChunkFlushIteratorCrash(e)) {
                System.out.println("[xaero-worldmap-saveguard] Suppressed Xaero world-map chunk flush iterator crash: " + e);
                return;
            }
            throw e;
        }
    }

    private static boolean isKnownChunkFlushIteratorCrash(RuntimeException e) {
        if ("java.util.NoSuchElementException".equals(e.getClass().getName())) {
            return true;
        }

        // Matches when any stack frame is in AnvilChunkLoader under one of four flush-related
        // methods, checking both the readable and the func_ method names.
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            String className = trace[i].getClassName();
            String methodName = trace[i].getMethodName();
            if ("net.minecraft.world.chunk.storage.AnvilChunkLoader".equals(className)
                    && ("writeNextIO".equals(methodName)
                        || "func_75814_c".equals(methodName)
                        || "flush".equals(methodName)
                        || "func_75818_b".equals(methodName))) {
                return true;
            }
        }
        return false;
    }
}
