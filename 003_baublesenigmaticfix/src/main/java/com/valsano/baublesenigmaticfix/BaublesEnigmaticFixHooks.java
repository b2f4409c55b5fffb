/*
 * Decides, using reflection only, whether a quick-equip of a stack may go ahead. It refuses only
 * when the stack's item implements the spellstone interface and the player's Baubles container
 * already holds such a stack. Classes are looked up through the player's or item's class loader
 * without initialization, and methods are found by name, so no type from those mods is referenced
 * at compile time. Any null, mismatch or failure along the way lets the equip proceed.
 */
package com.valsano.baublesenigmaticfix;

import java.lang.reflect.Method;

public final class BaublesEnigmaticFixHooks {
    private static final String BAUBLES_CONTAINER_CLASS = "baubles.api.cap.BaublesContainer";
    private static final String SPELLSTONE_INTERFACE = "keletu.enigmaticlegacy.util.interfaces.ISpellstone";

    private BaublesEnigmaticFixHooks() {
    }

    /**
     * Returns true to allow the equip. A null player, an empty stack, a non-spellstone stack or an
     * unrecognised handler returns true early. Otherwise the container's slots are scanned. For
     * example, a container with a spellstone in slot 3 makes hasSpellstone true, so this returns
     * false.
     */
    public static boolean shouldAllowQuickEquip(Object player, Object stack) {
        if (player == null || isEmptyStack(stack) || !isSpellstone(stack)) {
            return true;
        }

        try {
            Object handler = getBaublesHandler(player);
            if (!isBaublesContainer(handler)) {
                return true;
            }

            // Runs before getSlots and the scan, so both are read after the container's own
            // update.
            updateContainer(handler);
            return !hasSpellstone(handler, getSlots(handler));
        } catch (Throwable t) {
            // Catches Throwable, so missing classes and InvocationTargetException from the
            // reflected calls are caught as well. Each is logged and the equip is allowed.
            System.out.println("[baubles-enigmatic-fix] Quick equip spellstone validation failed open: " + t);
            return true;
        }
    }

    private static boolean isBaublesContainer(Object handler) {
        // Matches the exact runtime class name, so a subclass or any other handler type gives
        // false and the equip is allowed.
        return handler != null && BAUBLES_CONTAINER_CLASS.equals(handler.getClass().getName());
    }

    private static void updateContainer(Object handler) throws Exception {
        invoke(handler, "updateContainer");
    }

    private static int getSlots(Object handler) throws Exception {
        return (Integer) invoke(handler, "getSlots");
    }

    private static Object getStackInSlot(Object handler, int slot) throws Exception {
        // Integer.TYPE makes findMethod match a method taking a primitive int; the slot is boxed
        // for the reflective call.
        return invoke(handler, "getStackInSlot", new Class[] {Integer.TYPE}, slot);
    }

    /**
     * Uses the first public method named getBaublesHandler with one parameter that accepts the
     * player's class. Passing false to Class.forName skips static initialization. If no method
     * matches, NoSuchMethodException reaches the caller's catch.
     */
    private static Object getBaublesHandler(Object player) throws Exception {
        ClassLoader classLoader = player.getClass().getClassLoader();
        Class<?> api = Class.forName("baubles.api.BaublesApi", false, classLoader);
        for (Method method : api.getMethods()) {
            if (!"getBaublesHandler".equals(method.getName())) {
                continue;
            }

            Class<?>[] params = method.getParameterTypes();
            if (params.length == 1 && params[0].isAssignableFrom(player.getClass())) {
                return method.invoke(null, player);
            }
        }

        throw new NoSuchMethodException("baubles.api.BaublesApi.getBaublesHandler");
    }

    /**
     * Checks slots 0 to slots minus one and stops at the first spellstone; a count of zero gives
     * false.
     */
    private static boolean hasSpellstone(Object handler, int slots) throws Exception {
        for (int slot = 0; slot < slots; slot++) {
            Object stack = getStackInSlot(handler, slot);
            if (!isEmptyStack(stack) && isSpellstone(stack)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isSpellstone(Object stack) {
        if (isEmptyStack(stack)) {
            return false;
        }

        try {
            Object item = invokeAny(stack, "getItem", "func_77973_b");
            if (item == null) {
                return false;
            }

            // If the interface cannot be loaded through the item's class loader, the catch returns
            // false, so no stack counts as a spellstone.
            Class<?> spellstone = Class.forName(SPELLSTONE_INTERFACE, false, item.getClass().getClassLoader());
            return spellstone.isInstance(item);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Null counts as empty. Otherwise only a true result from isEmpty or func_190926_b counts as
     * empty. Any other result or any exception gives false, so the stack is treated as non-empty.
     */
    private static boolean isEmptyStack(Object stack) {
        if (stack == null) {
            return true;
        }

        try {
            Object result = invokeAny(stack, "isEmpty", "func_190926_b");
            return Boolean.TRUE.equals(result);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Finds only public no-argument methods, inherited ones included; a missing name raises
     * NoSuchMethodException, which invokeAny relies on.
     */
    private static Object invoke(Object target, String name) throws Exception {
        return target.getClass().getMethod(name).invoke(target);
    }

    private static Object invoke(Object target, String name, Class<?>[] paramTypes, Object... args) throws Exception {
        Method method = findMethod(target.getClass(), name, paramTypes);
        return method.invoke(target, args);
    }

    /**
     * Only NoSuchMethodException from the first name triggers the second name. Other failures, and
     * a missing second name, propagate to the caller.
     */
    private static Object invokeAny(Object target, String primary, String fallback) throws Exception {
        try {
            return invoke(target, primary);
        } catch (NoSuchMethodException ignored) {
            return invoke(target, fallback);
        }
    }

    /**
     * Returns the first public method with the given name and arity whose every parameter accepts
     * the requested type after both are boxed. For example, getStackInSlot(int) checked against
     * {Integer.TYPE} compares Integer with Integer and matches.
     */
    private static Method findMethod(Class<?> owner, String name, Class<?>[] paramTypes) throws NoSuchMethodException {
        for (Method method : owner.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }

            Class<?>[] methodParams = method.getParameterTypes();
            if (methodParams.length != paramTypes.length) {
                continue;
            }

            boolean assignable = true;
            for (int i = 0; i < methodParams.length; i++) {
                if (!wrap(methodParams[i]).isAssignableFrom(wrap(paramTypes[i]))) {
                    assignable = false;
                    break;
                }
            }

            if (assignable) {
                return method;
            }
        }

        throw new NoSuchMethodException(owner.getName() + "." + name);
    }

    /**
     * Each primitive type maps to its box; void is the only primitive left after the checks, so it
     * becomes Void.class.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }

        if (type == Integer.TYPE) {
            return Integer.class;
        }

        if (type == Boolean.TYPE) {
            return Boolean.class;
        }

        if (type == Long.TYPE) {
            return Long.class;
        }

        if (type == Double.TYPE) {
            return Double.class;
        }

        if (type == Float.TYPE) {
            return Float.class;
        }

        if (type == Byte.TYPE) {
            return Byte.class;
        }

        if (type == Short.TYPE) {
            return Short.class;
        }

        if (type == Character.TYPE) {
            return Character.class;
        }

        return Void.class;
    }
}
