/*
 * Holds per-anvil-event state that other code sets and the injected bytecode hooks read back.
 * mark, setOutput and setRepairCounter first unwrap a wrapper object to its inner event field,
 * then record the result in weak-keyed sets and maps, so finished events can be collected.
 * applyReplacement runs after the patched handler's setOutput: it swaps in a stored output and
 * writes a stored counter into the output's tag. addSilverLightingRepairCounter replaces the
 * patched add and yields 0 for events whose counter is taken over. Item and tag calls go through
 * reflection, trying two names each.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import mods.flammpfeil.slashblade.TagPropertyAccessor;

import net.minecraft.nbt.NBTTagCompound;

public final class SlashBladeAnvilOverride {
    /**
     * Sets from newSetFromMap are not synchronized themselves, so every use of these two sets
     * locks on the set.
     */
    private static final Set<Object> OVERRIDDEN =
        Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    /**
     * Entries are added only and never removed in this class, so an event stays blocked until it
     * is collected.
     */
    private static final Set<Object> SILVERLIGHTING_REPAIR_COUNTER_BLOCKED =
        Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    private static final Map<Object, Object> OUTPUT_REPLACEMENTS =
        Collections.synchronizedMap(new WeakHashMap<Object, Object>());
    /**
     * applyReplacement reads this without removing the entry, so each setOutput hook on the same
     * event writes the counter again.
     */
    private static final Map<Object, Integer> REPAIR_COUNTER_REPLACEMENTS =
        Collections.synchronizedMap(new WeakHashMap<Object, Integer>());

    private SlashBladeAnvilOverride() {
    }

    public static void mark(Object event) {
        Object forgeEvent = unwrapForgeEvent(event);
        if (forgeEvent != null) {
            synchronized (OVERRIDDEN) {
                OVERRIDDEN.add(forgeEvent);
            }
        }
    }

    /**
     * A null output is ignored, leaving any earlier replacement in place.
     */
    public static void setOutput(Object event, Object output) {
        Object forgeEvent = unwrapForgeEvent(event);
        if (forgeEvent != null && output != null) {
            OUTPUT_REPLACEMENTS.put(forgeEvent, output);
        }
    }

    public static void setRepairCounter(Object event, int repairCounter) {
        Object forgeEvent = unwrapForgeEvent(event);
        if (forgeEvent != null) {
            synchronized (SILVERLIGHTING_REPAIR_COUNTER_BLOCKED) {
                SILVERLIGHTING_REPAIR_COUNTER_BLOCKED.add(forgeEvent);
            }
            REPAIR_COUNTER_REPLACEMENTS.put(forgeEvent, repairCounter);
            // Written now to whatever output the event already has, and again after each later
            // setOutput, whose new stack would lack the tag.
            applyRepairCounter(forgeEvent, repairCounter);
        }
    }

    /**
     * No unwrapping happens here, so the caller must pass the inner event. It returns true at most
     * once per mark.
     */
    public static boolean shouldSkip(Object event) {
        synchronized (OVERRIDDEN) {
            return OVERRIDDEN.remove(event);
        }
    }

    /**
     * Called from injected bytecode with the event itself. The output replacement is removed on
     * use, so only the first hook on an event applies it, while the counter is written every time.
     * Any throwable is swallowed so the patched handler continues.
     */
    public static void applyReplacement(Object event) {
        try {
            Object replacement = OUTPUT_REPLACEMENTS.remove(event);
            if (replacement != null) {
                // CraftTweaker values become a native stack. Anything else passes through and must
                // already suit setOutput, or the invoke fails silently.
                Object itemStack = unwrapItemStack(replacement);
                if (itemStack != null) {
                    Class<?> itemStackClass = Class.forName("net.minecraft.item.ItemStack");
                    event.getClass().getMethod("setOutput", itemStackClass).invoke(event, itemStack);
                }
            }
            Integer repairCounter = REPAIR_COUNTER_REPLACEMENTS.get(event);
            if (repairCounter != null) {
                applyRepairCounter(event, repairCounter);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Replaces TagPropertyIntegerWithRange.add in the patched method, taking the original receiver
     * and arguments with the event appended. A blocked event gets 0 and the tag is left as is, so
     * the counter from setRepairCounter survives.
     */
    public static Integer addSilverLightingRepairCounter(
        TagPropertyAccessor.TagPropertyIntegerWithRange property,
        NBTTagCompound compound,
        Integer amount,
        Object event
    ) {
        if (isSilverLightingRepairCounterBlocked(event)) {
            return Integer.valueOf(0);
        }
        return property.add(compound, amount);
    }

    private static boolean isSilverLightingRepairCounterBlocked(Object event) {
        synchronized (SILVERLIGHTING_REPAIR_COUNTER_BLOCKED) {
            return SILVERLIGHTING_REPAIR_COUNTER_BLOCKED.contains(event);
        }
    }

    private static void applyRepairCounter(Object event, int repairCounter) {
        try {
            Object output = event.getClass().getMethod("getOutput").invoke(event);
            // The empty stack is shared by the whole game, so it never takes the counter.
            if (output == null || Boolean.TRUE.equals(call(output, new String[] { "isEmpty", "func_190926_b" }, new Class<?>[0], new Object[0]))) {
                return;
            }
            Object tag = call(output, new String[] { "getTagCompound", "func_77978_p" }, new Class<?>[0], new Object[0]);
            if (tag == null) {
                // A stack without a tag gets a fresh compound attached before the counter is
                // written.
                tag = Class.forName("net.minecraft.nbt.NBTTagCompound").newInstance();
                call(output, new String[] { "setTagCompound", "func_77982_d" }, new Class<?>[] { tag.getClass() },
                    new Object[] { tag });
            }
            call(tag, new String[] { "setInteger", "func_74768_a" }, new Class<?>[] { String.class, int.class },
                new Object[] { "RepairCounter", Integer.valueOf(repairCounter) });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Walks the class chain for a declared field named event and returns its value, which may be
     * null, making callers skip the event. An object with no such field is taken to be the event
     * itself.
     */
    private static Object unwrapForgeEvent(Object event) {
        if (event == null) {
            return null;
        }
        Class<?> clazz = event.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField("event");
                field.setAccessible(true);
                return field.get(event);
            } catch (ReflectiveOperationException ignored) {
                clazz = clazz.getSuperclass();
            }
        }
        return event;
    }

    /**
     * Takes the first public one-argument getItemStack on CraftTweakerMC whose parameter accepts
     * the value, in getMethods order. If the class is absent, nothing fits or the call throws, the
     * value is returned unchanged.
     */
    private static Object unwrapItemStack(Object value) {
        if (value == null) {
            return null;
        }
        try {
            Class<?> crtMc = Class.forName("crafttweaker.api.minecraft.CraftTweakerMC");
            for (Method method : crtMc.getMethods()) {
                if (!"getItemStack".equals(method.getName()) || method.getParameterTypes().length != 1) {
                    continue;
                }
                if (method.getParameterTypes()[0].isAssignableFrom(value.getClass())) {
                    method.setAccessible(true);
                    return method.invoke(null, value);
                }
            }
        } catch (Throwable ignored) {
        }
        return value;
    }

    /**
     * Each name is tried first with exact parameter types through getMethod, which finds public
     * and inherited methods. On a miss, it scans same-named public methods of matching arity whose
     * parameter types accept the values' runtime classes. A primitive parameter such as int never
     * accepts Integer.class in that check, so setInteger depends on the exact lookup. Returns the
     * first successful result, or null.
     */
    private static Object call(Object target, String[] names, Class<?>[] parameterTypes, Object[] values) {
        if (target == null) {
            return null;
        }
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            for (String name : names) {
                try {
                    Method method = clazz.getMethod(name, parameterTypes);
                    method.setAccessible(true);
                    return method.invoke(target, values);
                } catch (ReflectiveOperationException ignored) {
                    // Fall back to any same-named method whose parameters accept the values
                    for (Method method : clazz.getMethods()) {
                        if (!name.equals(method.getName()) || method.getParameterTypes().length != values.length) {
                            continue;
                        }
                        Class<?>[] candidateTypes = method.getParameterTypes();
                        boolean compatible = true;
                        for (int i = 0; i < candidateTypes.length; i++) {
                            // A null value matches any parameter type here.
                            if (values[i] != null && !candidateTypes[i].isAssignableFrom(values[i].getClass())) {
                                compatible = false;
                                break;
                            }
                        }
                        if (!compatible) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            return method.invoke(target, values);
                        } catch (ReflectiveOperationException ignoredAgain) {
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
