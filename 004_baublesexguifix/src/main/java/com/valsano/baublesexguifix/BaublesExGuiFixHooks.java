/*
 * Supplies the static bodies that the transformer writes into ElementSwitchers and
 * ContainerPlayerExpanded, and reaches every game and baubles class only through reflection. A
 * press or a draw goes to each button in the switcher's buttonList while its boolean flag
 * field_146125_m is set. A press then goes on to the parent's own handler through the bridge
 * method the transformer adds. Setting all container slots pairs slots with items by index and
 * pads any remaining slots with the empty stack. Classes, methods, fields and the empty stack are
 * looked up on first use and cached in volatile statics, and any throwable is swallowed, with a
 * printed warning guarded by one shared flag.
 */
package com.valsano.baublesexguifix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaublesExGuiFixHooks {
    /**
     * Set by the first printed warning from any of the three hooks; warnOnce prints nothing while
     * it is set.
     */
    private static volatile boolean warned;
    /**
     * Separate from warned, so the trim message from safeSetAll does not silence crash warnings,
     * and a crash warning does not silence it.
     */
    private static volatile boolean warnedSetAllTrimmed;

    /**
     * Each getter reads its volatile cache into a local once, looks the value up when it is null,
     * and stores the result, so a race can only repeat a lookup.
     */
    private static volatile Class<?> minecraftClass;
    private static volatile Class<?> itemStackClass;
    /**
     * Holds Void.class after a failed lookup so the missing class is not searched for again;
     * getSlotBaubleHandlerClass turns that into null.
     */
    private static volatile Class<?> slotBaubleHandlerClass;

    private static volatile Method switcherMousePressedMethod;
    private static volatile Method switcherDrawMethod;
    private static volatile Method elementBaseMousePressedMethod;
    private static volatile Method slotPutStackMethod;
    private static volatile Method slotBaubleSetStackMethod;

    private static volatile Field visibleField;
    private static volatile Field buttonListField;
    private static volatile Field containerSlotsField;

    /**
     * Pads the slots that lie past the end of the item list in safeSetAll.
     */
    private static volatile Object emptyItemStack;

    private BaublesExGuiFixHooks() {
    }

    /**
     * Replaces the switcher's press handler. While the flag is set, each non-null button in a copy
     * of buttonList receives the press, and the buttons' return values are ignored. The returned
     * value comes only from the parent's handler, reached through the bridge. Any throwable gives
     * false after warnOnce, so a failing press reports as not handled.
     */
    public static boolean safeMousePressed(Object self, Object minecraft, int mouseX, int mouseY) {
        try {
            boolean visible = getBooleanField(self, "field_146125_m");
            if (visible) {
                Method method = getSwitcherMousePressedMethod();
                // Iterating a copy means that a button which changes buttonList during its press
                // does not disturb this loop.
                List<?> buttons = snapshotButtonList(self);
                for (Object button : buttons) {
                    if (button != null) {
                        method.invoke(button, minecraft, mouseX, mouseY);
                    }
                }
            }

            // Runs whether or not the flag was set.
            return callElementBaseMousePressed(self, minecraft, mouseX, mouseY);
        } catch (Throwable t) {
            warnOnce("mousePressed", t);
            return false;
        }
    }

    /**
     * Draws each non-null button of a copy of buttonList, or nothing when the flag is clear. A
     * throwable stops the buttons not yet drawn and goes to warnOnce.
     */
    public static void safeDraw(Object self, Object minecraft, int mouseX, int mouseY, float partialTicks) {
        try {
            boolean visible = getBooleanField(self, "field_146125_m");
            if (!visible) {
                return;
            }

            Method method = getSwitcherDrawMethod();
            List<?> buttons = snapshotButtonList(self);
            for (Object button : buttons) {
                if (button != null) {
                    method.invoke(button, minecraft, mouseX, mouseY, partialTicks);
                }
            }
        } catch (Throwable t) {
            warnOnce("draw", t);
        }
    }

    /**
     * Replaces the container's set-all method: slot i receives item i. For example, 3 items across
     * 5 slots fill slots 0 to 2 and give slots 3 and 4 the empty stack. 7 items across 5 slots
     * drop items 5 and 6 and print the trim message. A null slot is skipped but still uses up its
     * index.
     */
    public static void safeSetAll(Object self, Object items) {
        try {
            // A null or non-List argument returns without touching any slot.
            if (!(items instanceof List)) {
                return;
            }

            List<?> itemList = (List<?>) items;
            List<?> slots = getContainerSlots(self);

            Method setMethod = getSlotPutStackMethod();
            Class<?> baubleHandlerClass = getSlotBaubleHandlerClass();
            Method baubleHandlerSetMethod = getSlotBaubleSetStackMethod();
            // Every lookup happens before the loop, so a missing class or member fails before any
            // slot is changed.
            Object emptyStack = getEmptyItemStack();

            for (int index = 0; index < slots.size(); index++) {
                Object slot = slots.get(index);
                if (slot == null) {
                    continue;
                }

                Object stack = index < itemList.size() ? itemList.get(index) : emptyStack;
                setSlotStack(slot, stack, baubleHandlerClass, baubleHandlerSetMethod, setMethod);
            }

            if (itemList.size() > slots.size() && !warnedSetAllTrimmed) {
                warnedSetAllTrimmed = true;
                System.out.println("[baublesex-gui-fix] Trimmed ContainerPlayerExpanded setAll items="
                        + itemList.size() + ", slots=" + slots.size());
            }
        } catch (Throwable t) {
            warnOnce("setAll", t);
        }
    }

    /**
     * Returns a copy of buttonList, or an empty list when the field holds null or something that
     * is not a List.
     */
    private static List<?> snapshotButtonList(Object self) throws Exception {
        Field field = getButtonListField(self);
        Object value = field.get(self);
        if (value instanceof List<?>) {
            return new ArrayList<Object>((List<?>) value);
        }
        return Collections.emptyList();
    }

    /**
     * Unlike snapshotButtonList, this returns the container's live slot list without copying it.
     */
    private static List<?> getContainerSlots(Object self) throws Exception {
        Field field = getContainerSlotsField(self);
        Object value = field.get(self);
        if (value instanceof List<?>) {
            return (List<?>) value;
        }
        return Collections.emptyList();
    }

    /**
     * Bauble handler slots take the stack through their own setStack. Every other slot, and every
     * slot when that class could not be loaded, goes through the Slot method func_75215_d.
     */
    private static void setSlotStack(
            Object slot,
            Object stack,
            Class<?> baubleHandlerClass,
            Method baubleHandlerSetMethod,
            Method slotPutStackMethod) throws Exception {
        if (baubleHandlerClass != null && baubleHandlerClass.isInstance(slot) && baubleHandlerSetMethod != null) {
            baubleHandlerSetMethod.invoke(slot, stack);
            return;
        }

        slotPutStackMethod.invoke(slot, stack);
    }

    /**
     * Reads ItemStack's static field_190927_a, falls back to a static field named EMPTY when that
     * field does not exist, and caches whichever value it found.
     */
    private static Object getEmptyItemStack() throws Exception {
        Object cached = emptyItemStack;
        if (cached != null) {
            return cached;
        }

        Object value;
        try {
            value = getItemStackClass().getField("field_190927_a").get(null);
        } catch (NoSuchFieldException ignored) {
            value = getItemStackClass().getField("EMPTY").get(null);
        }
        emptyItemStack = value;
        return value;
    }

    /**
     * Calls the bridge method the transformer adds to ElementSwitchers; a null or non-Boolean
     * result counts as false.
     */
    private static boolean callElementBaseMousePressed(Object self, Object minecraft, int mouseX, int mouseY) throws Exception {
        Method method = getElementBaseMousePressedMethod();
        Object result = method.invoke(self, minecraft, mouseX, mouseY);
        return result instanceof Boolean && (Boolean) result;
    }

    /**
     * Reads the field found by getVisibleField and treats anything other than Boolean true as
     * false.
     */
    private static boolean getBooleanField(Object self, String name) throws Exception {
        Field field = getVisibleField(self);
        Object value = field.get(self);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * Walks from type up through its superclasses, so a private field declared on any ancestor is
     * found. Throws NoSuchFieldException naming the field once the chain ends above Object.
     */
    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Class<?> getMinecraftClass() throws Exception {
        Class<?> cached = minecraftClass;
        if (cached == null) {
            cached = Class.forName("net.minecraft.client.Minecraft");
            minecraftClass = cached;
        }
        return cached;
    }

    private static Class<?> getItemStackClass() throws Exception {
        Class<?> cached = itemStackClass;
        if (cached == null) {
            cached = Class.forName("net.minecraft.item.ItemStack");
            itemStackClass = cached;
        }
        return cached;
    }

    private static Method getSwitcherMousePressedMethod() throws Exception {
        Method cached = switcherMousePressedMethod;
        if (cached == null) {
            cached = Class.forName("baubles.client.gui.element.ElementSwitcher")
                    .getMethod("func_146116_c", getMinecraftClass(), Integer.TYPE, Integer.TYPE);
            switcherMousePressedMethod = cached;
        }
        return cached;
    }

    private static Method getSwitcherDrawMethod() throws Exception {
        Method cached = switcherDrawMethod;
        if (cached == null) {
            cached = Class.forName("baubles.client.gui.element.ElementSwitcher")
                    .getMethod("func_191745_a", getMinecraftClass(), Integer.TYPE, Integer.TYPE, Float.TYPE);
            switcherDrawMethod = cached;
        }
        return cached;
    }

    /**
     * The bridge exists only in the transformed ElementSwitchers. getDeclaredMethod searches that
     * class alone, not its parents.
     */
    private static Method getElementBaseMousePressedMethod() throws Exception {
        Method cached = elementBaseMousePressedMethod;
        if (cached == null) {
            cached = Class.forName("baubles.client.gui.element.ElementSwitchers")
                    .getDeclaredMethod(BaublesExGuiFixTransformer.SUPER_MOUSE_PRESSED, getMinecraftClass(), Integer.TYPE, Integer.TYPE);
            cached.setAccessible(true);
            elementBaseMousePressedMethod = cached;
        }
        return cached;
    }

    private static Method getSlotPutStackMethod() throws Exception {
        Method cached = slotPutStackMethod;
        if (cached == null) {
            cached = Class.forName("net.minecraft.inventory.Slot")
                    .getMethod("func_75215_d", getItemStackClass());
            slotPutStackMethod = cached;
        }
        return cached;
    }

    /**
     * Never throws: any failure to load the class, including a linkage error, is cached as
     * Void.class and reported as null.
     */
    private static Class<?> getSlotBaubleHandlerClass() {
        Class<?> cached = slotBaubleHandlerClass;
        if (cached == null) {
            try {
                cached = Class.forName("baubles.common.container.SlotBaubleHandler");
            } catch (Throwable ignored) {
                cached = Void.class;
            }
            slotBaubleHandlerClass = cached;
        }
        return cached == Void.class ? null : cached;
    }

    /**
     * Returns null without a lookup when the handler class is absent; otherwise finds the public
     * setStack that takes an ItemStack.
     */
    private static Method getSlotBaubleSetStackMethod() throws Exception {
        Method cached = slotBaubleSetStackMethod;
        if (cached == null && getSlotBaubleHandlerClass() != null) {
            cached = getSlotBaubleHandlerClass().getMethod("setStack", getItemStackClass());
            slotBaubleSetStackMethod = cached;
        }
        return cached;
    }

    /**
     * Finds the field on the first object's class and then reuses it for every later object. Each
     * later self must be an instance of the class that declares the field, or Field.get throws
     * IllegalArgumentException, which the hooks catch.
     */
    private static Field getVisibleField(Object self) throws Exception {
        Field cached = visibleField;
        if (cached == null) {
            cached = findField(self.getClass(), "field_146125_m");
            cached.setAccessible(true);
            visibleField = cached;
        }
        return cached;
    }

    /**
     * Uses the same first-call caching as getVisibleField, applied to the buttonList field.
     */
    private static Field getButtonListField(Object self) throws Exception {
        Field cached = buttonListField;
        if (cached == null) {
            cached = findField(self.getClass(), "buttonList");
            cached.setAccessible(true);
            buttonListField = cached;
        }
        return cached;
    }

    /**
     * Uses the same first-call caching, for the slot list that safeSetAll iterates.
     */
    private static Field getContainerSlotsField(Object self) throws Exception {
        Field cached = containerSlotsField;
        if (cached == null) {
            cached = findField(self.getClass(), "field_75151_b");
            cached.setAccessible(true);
            containerSlotsField = cached;
        }
        return cached;
    }

    /**
     * Prints only while warned is unset, so after the first report, later throwables from any hook
     * are dropped without output.
     */
    private static void warnOnce(String scope, Throwable t) {
        if (!warned) {
            warned = true;
            System.out.println("[baublesex-gui-fix] Suppressed " + scope + " crash: " + t);
        }
    }
}
