/*
 * Drives another mod's blood moon handler by reflection, so this code needs no compile-time link
 * to it. Every public method fetches the handler singleton from the public static INSTANCE field
 * of the named class. It then calls a public no-argument method by name. Any reflective failure
 * becomes false or null instead of an exception.
 */
package com.valsano.slashbladecapcrt;

final class BloodmoonBridge {
    private static final String HANDLER_CLASS = "lumien.bloodmoon.server.BloodmoonHandler";

    private BloodmoonBridge() {
    }

    static boolean force() {
        return callVoid("force");
    }

    static boolean stop() {
        return callVoid("stop");
    }

    /**
     * Only a returned Boolean true counts. A missing handler, a failed call or a non-Boolean
     * result all read as false.
     */
    static boolean isActive() {
        Object value = callValue("isBloodmoonActive");
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    static boolean isScheduled() {
        Object value = callValue("isBloodmoonScheduled");
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    /**
     * True means the method was found and completed. False means the handler or method was
     * unreachable, or the method threw.
     */
    private static boolean callVoid(String methodName) {
        Object handler = getHandler();
        if (handler == null) {
            return false;
        }
        try {
            handler.getClass().getMethod(methodName).invoke(handler);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static Object callValue(String methodName) {
        Object handler = getHandler();
        if (handler == null) {
            return null;
        }
        try {
            return handler.getClass().getMethod(methodName).invoke(handler);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object getHandler() {
        try {
            Class<?> handlerClass = Class.forName(HANDLER_CLASS);
            return handlerClass.getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
