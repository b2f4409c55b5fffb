/*
 * Once per client session, this waits for 40 client ticks and then does a single pass that gathers
 * SlashBlade item stacks from several sources. The sources are SlashBlade's blade registry, a
 * silverlighting registry, recipe outputs, a default stack per blade item, and creative-tab
 * sub-items. For each stack it reflectively asks the item for its model and texture, binds the
 * texture, loads each distinct model through BladeModelManager, and asks StaticBladeMeshCache to
 * build buffers for the model's groups. Nearly every lookup goes through reflection that tries
 * both a func_/field_ style name and a readable name and swallows failures. A missing class, field
 * or method therefore yields null, an empty list or a skipped step, and the pass ends with an info
 * log of its counts.
 */
package com.solratra.kablade.client.model;

import com.solratra.kablade.Main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mods.flammpfeil.slashblade.client.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.model.obj.Face;
import mods.flammpfeil.slashblade.client.model.obj.GroupObject;
import mods.flammpfeil.slashblade.client.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class AddonSlashBladeWarmup {
    /**
     * Used as the color argument in prewarmAllGroups for each group whose name is non-null and
     * does not end in _luminous, so those groups get a second getOrCreate call beyond the one with
     * Face.defaultColor.
     */
    private static final int ENCHANT_COLOR = -8372020;
    /**
     * Matched by exact name against an item's class chain in isSlashBladeItem, and tried in this
     * order by callModelMethod's static fallback; both package layouts are listed so blades from
     * either are recognized.
     */
    private static final String[] SLASHBLADE_CLASS_NAMES = new String[]{
            "mods.flammpfeil.slashblade.ItemSlashBlade",
            "mods.flammpfeil.slashblade.ItemSlashBladeNamed",
            "mods.flammpfeil.slashblade.ItemSlashBladeWrapper",
            "mods.flammpfeil.slashblade.item.ItemSlashBlade",
            "mods.flammpfeil.slashblade.item.ItemSlashBladeNamed",
            "mods.flammpfeil.slashblade.item.ItemSlashBladeWrapper"
    };

    /**
     * Set on the first END tick; it only arms the countdown once.
     */
    private boolean scheduled;
    /**
     * Set before warmup runs, so later ticks return at once even if warmup threw.
     */
    private boolean done;
    private int delayTicks = -1;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each client tick advances the countdown exactly once.
        if (event.phase != TickEvent.Phase.END || this.done) {
            return;
        }
        if (!this.scheduled) {
            this.scheduled = true;
            this.delayTicks = 40;
        }
        // The post-decrement makes the first 40 END ticks return: the first call sees 40, and the
        // call that sees 0 falls through (leaving -1) and runs the warmup.
        if (this.delayTicks-- > 0) {
            return;
        }
        // Marking done first means an exception escaping warmup cannot cause it to run again on
        // the next tick.
        this.done = true;
        warmup();
    }

    private void warmup() {
        long start = System.currentTimeMillis();
        List<ItemStack> stacks = collectBladeStacks();
        Set<String> modelNames = new HashSet<String>();
        int modelCount = 0;
        int textureCount = 0;
        int groupCount = 0;
        int vboCount = 0;
        int failureCount = 0;

        for (ItemStack stack : stacks) {
            // The collected list can hold the same blade several times, since the sources overlap;
            // textures are bound per stack, while models are deduplicated below.
            if (isStackEmpty(stack)) {
                continue;
            }

            Object item = getItem(stack);
            if (!isSlashBladeItem(item)) {
                continue;
            }

            try {
                // Either name may be the one matched, since findMethodByArgs accepts whichever of
                // them getDeclaredMethods lists first; a result that is not a ResourceLocationRaw
                // is rebuilt from its toString.
                ResourceLocationRaw modelLocation = toRawResourceLocation(callModelMethod(item, stack, "getModelLocation", "getModel"));
                ResourceLocationRaw textureLocation = toRawResourceLocation(callModelMethod(item, stack, "getModelTexture"));

                if (textureLocation != null && bindTexture(textureLocation)) {
                    textureCount++;
                }

                // Set.add returns false for a location string already seen, so each model is
                // loaded and prewarmed at most once per pass; a location whose model came back
                // null stays in the set and is not retried.
                if (modelLocation != null && modelNames.add(modelLocation.toString())) {
                    WavefrontObject model = BladeModelManager.getInstance().getModel(modelLocation);
                    if (model != null) {
                        modelCount++;
                    } else {
                        // This skips only the prewarm; the texture for this stack was already
                        // bound above.
                        continue;
                    }

                    int[] groupVboCounts = prewarmAllGroups(model);
                    groupCount += groupVboCounts[0];
                    vboCount += groupVboCounts[1];
                }
            } catch (Throwable ex) {
                failureCount++;
                if (Main.logger != null) {
                    Main.logger.debug("Addon SlashBlade warmup skipped stack {}", stack, ex);
                }
            }
        }

        if (Main.logger != null) {
            Main.logger.info(
                    "Addon SlashBlade warmup finished: stacks={}, models={}, textures={}, groups={}, vbos={}, failures={}, elapsed={}ms",
                    stacks.size(), modelCount, textureCount, groupCount, vboCount, failureCount, System.currentTimeMillis() - start);
        }
    }

    /**
     * Sources are appended in this order and duplicates are not removed, so the stacks count in
     * the final log includes repeats.
     */
    private static List<ItemStack> collectBladeStacks() {
        ArrayList<ItemStack> result = new ArrayList<ItemStack>();
        collectSlashBladeRegistry(result);
        collectSilverLightingRegistry(result);
        collectRecipeOutputs(result);
        collectCreativeSubItems(result);
        return result;
    }

    private static void collectSlashBladeRegistry(List<ItemStack> out) {
        try {
            // BladeRegistry may be a Map or a Collection; addStackValues handles both and ignores
            // anything else, including null.
            Class<?> slashBlade = Class.forName("mods.flammpfeil.slashblade.SlashBlade");
            Object registry = getStaticField(slashBlade, "BladeRegistry");
            addStackValues(out, registry);
        } catch (Throwable ignored) {
        }
    }

    private static void collectSilverLightingRegistry(List<ItemStack> out) {
        try {
            // The registry field is read from the instance, so a null instance ends this source
            // early; findField also searches superclasses.
            Class<?> registerClass = Class.forName("com.tantacat.silverlighting.registers.RegisterBlades");
            Object instance = getStaticField(registerClass, "instance");
            if (instance == null) {
                return;
            }
            Field field = findField(registerClass, "SlBladeRegistry");
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            addStackValues(out, field.get(instance));
        } catch (Throwable ignored) {
        }
    }

    private static void collectRecipeOutputs(List<ItemStack> out) {
        try {
            // getRegistryValues returns an empty list on failure, so a missing registry just makes
            // this loop run zero times.
            Collection<?> recipes = getRegistryValues("RECIPES");
            for (Object recipe : recipes) {
                Object output = invokeAny(recipe, new String[]{"func_77571_b", "getRecipeOutput"});
                // The instanceof check also rejects the null that invokeAny returns when no output
                // method is found or it throws.
                if (output instanceof ItemStack && isSlashBladeStack((ItemStack) output)) {
                    out.add((ItemStack) output);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static void collectCreativeSubItems(List<ItemStack> out) {
        // One scratch list is reused for every item and tab; it is cleared before each getSubItems
        // call, and addAll copies its entries out, so clearing does not touch stacks already
        // added.
        NonNullList<ItemStack> scratch = createNonNullList();
        if (scratch == null) {
            return;
        }

        Class<?> creativeTabsClass = findClass("net.minecraft.creativetab.CreativeTabs");
        if (creativeTabsClass == null) {
            return;
        }

        List<Object> tabs = getCreativeTabs(creativeTabsClass);
        Collection<?> items = getRegistryValues("ITEMS");
        for (Object entry : items) {
            if (!(entry instanceof Item)) {
                continue;
            }
            Item item = (Item) entry;
            if (!isSlashBladeItem(item)) {
                continue;
            }

            // The default stack is added whether or not any tab lists the item.
            ItemStack defaultStack = createItemStack(item);
            if (defaultStack != null) {
                out.add(defaultStack);
            }

            for (Object tab : tabs) {
                try {
                    scratch.clear();
                    Method method = findMethodByArgs(item.getClass(), new String[]{"func_150895_a", "getSubItems"}, creativeTabsClass, NonNullList.class);
                    if (method == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    // Each item is asked for its sub-items once per tab; a tab the item does not
                    // fill adds nothing, and an exception only skips that tab.
                    method.invoke(item, tab, scratch);
                    out.addAll(scratch);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns {groups, vbos}: groups counts non-empty groups and vbos counts getOrCreate calls
     * that did not throw. For example, three non-empty groups where one is named blade_luminous,
     * with every call succeeding, gives {3, 5}: two calls each for the two plain groups and one
     * for the luminous one.
     */
    private static int[] prewarmAllGroups(WavefrontObject model) {
        if (model.groupObjects == null || !StaticBladeMeshCache.isVboEnabled()) {
            return new int[]{0, 0};
        }

        // Looked up by parameter types so a non-public method can be reached; it is invoked with a
        // null receiver below, which succeeds only for a static method, and any throw just leaves
        // vbos uncounted.
        Method getOrCreate = findMethodByArgs(StaticBladeMeshCache.class, new String[]{"getOrCreate"}, GroupObject.class, int.class);
        if (getOrCreate == null) {
            return new int[]{0, 0};
        }
        getOrCreate.setAccessible(true);

        int groups = 0;
        int vbos = 0;

        for (GroupObject group : model.groupObjects) {
            if (group == null || group.faces == null || group.faces.isEmpty()) {
                continue;
            }
            groups++;

            try {
                getOrCreate.invoke(null, group, Face.defaultColor);
                vbos++;
            } catch (Throwable ignored) {
            }

            // Groups with a null name get only the default-color buffer.
            if (group.name != null && !group.name.endsWith("_luminous")) {
                try {
                    getOrCreate.invoke(null, group, ENCHANT_COLOR);
                    vbos++;
                } catch (Throwable ignored) {
                }
            }
        }

        return new int[]{groups, vbos};
    }

    /**
     * Returns true only when a texture manager, the ResourceLocation class and a matching bind
     * method were all found and the invoke did not throw; any failure gives false, so textureCount
     * counts only successful binds.
     */
    private static boolean bindTexture(ResourceLocationRaw texture) {
        try {
            Object client = getMinecraftClient();
            Object textureManager = findTextureManager(client);
            if (textureManager == null) {
                return false;
            }

            Class<?> resourceLocationClass = findClass("net.minecraft.util.ResourceLocation");
            if (resourceLocationClass == null) {
                return false;
            }

            Method bindTexture = findMethodByArgs(textureManager.getClass(),
                    new String[]{"func_110577_a", "bindTexture"}, resourceLocationClass);
            if (bindTexture == null) {
                return false;
            }

            bindTexture.setAccessible(true);
            bindTexture.invoke(textureManager, texture);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static Object getMinecraftClient() {
        try {
            Class<?> fmlClientHandler = Class.forName("net.minecraftforge.fml.client.FMLClientHandler");
            // The four-argument invokeAny overload with a null target calls the static instance()
            // method on the handler class.
            Object handler = invokeAny(fmlClientHandler, null, new String[]{"instance"}, new Object[0]);
            return invokeAny(handler, new String[]{"getClient"});
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Getter methods are tried before fields, and a value is accepted only if its runtime class
     * name is exactly TextureManager, so an instance of a subclass is passed over.
     */
    private static Object findTextureManager(Object client) {
        if (client == null) {
            return null;
        }

        for (String name : new String[]{"func_110434_K", "getTextureManager"}) {
            Object value = invokeAny(client, new String[]{name});
            if (value != null && value.getClass().getName().equals("net.minecraft.client.renderer.texture.TextureManager")) {
                return value;
            }
        }

        for (String name : new String[]{"field_71446_o", "renderEngine"}) {
            try {
                Field field = findField(client.getClass(), name);
                if (field == null) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(client);
                if (value != null && value.getClass().getName().equals("net.minecraft.client.renderer.texture.TextureManager")) {
                    return value;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static ResourceLocationRaw toRawResourceLocation(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof ResourceLocationRaw) {
            return (ResourceLocationRaw) value;
        }
        return new ResourceLocationRaw(value.toString());
    }

    /**
     * Three attempts in order: a method on the item's class chain taking an ItemStack, then a
     * no-argument method with the same names, then a static ItemStack method on each listed
     * SlashBlade class. The first invoke that does not throw returns its result, even if that
     * result is null.
     */
    private static Object callModelMethod(Object item, ItemStack stack, String... names) {
        if (item == null || stack == null) {
            return null;
        }

        Method method = findMethodByArgs(item.getClass(), names, ItemStack.class);
        if (method != null) {
            try {
                method.setAccessible(true);
                // Static methods are called with a null receiver; instance methods are called on
                // the item.
                return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : item, stack);
            } catch (Throwable ignored) {
            }
        }

        method = findMethodByArgs(item.getClass(), names);
        if (method != null) {
            try {
                method.setAccessible(true);
                return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : item);
            } catch (Throwable ignored) {
            }
        }

        // A class that cannot be loaded throws inside the try and the loop moves on; invoking with
        // a null receiver works only for static methods.
        for (String className : SLASHBLADE_CLASS_NAMES) {
            try {
                Class<?> owner = Class.forName(className);
                method = findMethodByArgs(owner, names, ItemStack.class);
                if (method == null) {
                    continue;
                }
                method.setAccessible(true);
                return method.invoke(null, stack);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * A Map is unwrapped once through its values; nested maps or collections inside a collection
     * are not unwrapped, and non-ItemStack entries are dropped.
     */
    private static void addStackValues(List<ItemStack> out, Object source) {
        if (source instanceof Map) {
            addStackValues(out, ((Map<?, ?>) source).values());
            return;
        }
        if (source instanceof Collection) {
            for (Object value : (Collection<?>) source) {
                if (value instanceof ItemStack && isSlashBladeStack((ItemStack) value)) {
                    out.add((ItemStack) value);
                }
            }
        }
    }

    private static boolean isSlashBladeStack(ItemStack stack) {
        return !isStackEmpty(stack) && isSlashBladeItem(getItem(stack));
    }

    /**
     * Walks superclasses up to but not including Object, comparing exact class names; interfaces
     * are not checked. A class extending ItemSlashBladeNamed matches at its parent step.
     */
    private static boolean isSlashBladeItem(Object item) {
        if (item == null) {
            return false;
        }
        Class<?> current = item.getClass();
        while (current != null && current != Object.class) {
            String name = current.getName();
            for (String slashBladeClass : SLASHBLADE_CLASS_NAMES) {
                if (slashBladeClass.equals(name)) {
                    return true;
                }
            }
            current = current.getSuperclass();
        }
        return false;
    }

    private static Object getItem(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        return invokeAny(stack, new String[]{"func_77973_b", "getItem"});
    }

    /**
     * A stack counts as empty only when isEmpty returns Boolean true; if the method is not found
     * or throws, invokeAny gives null and the stack is treated as non-empty.
     */
    private static boolean isStackEmpty(ItemStack stack) {
        if (stack == null) {
            return true;
        }
        Object value = invokeAny(stack, new String[]{"func_190926_b", "isEmpty"});
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * A null return makes collectCreativeSubItems skip the creative-tab source entirely.
     */
    private static NonNullList<ItemStack> createNonNullList() {
        try {
            Object list = invokeAny(NonNullList.class, null, new String[]{"func_191196_a", "create"}, new Object[0]);
            if (list instanceof NonNullList) {
                return (NonNullList<ItemStack>) list;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Uses the public ItemStack(Item) constructor; returns null if it is absent or throws.
     */
    private static ItemStack createItemStack(Item item) {
        try {
            return ItemStack.class.getConstructor(Item.class).newInstance(item);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Scans only fields declared directly on CreativeTabs that are static and of a CreativeTabs
     * type; isInstance drops fields whose value is null.
     */
    private static List<Object> getCreativeTabs(Class<?> creativeTabsClass) {
        List<Object> tabs = new ArrayList<Object>();
        for (Field field : creativeTabsClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !creativeTabsClass.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(null);
                if (creativeTabsClass.isInstance(value)) {
                    tabs.add(value);
                }
            } catch (Throwable ignored) {
            }
        }
        return tabs;
    }

    /**
     * Reads ForgeRegistries.<fieldName> and calls getValuesCollection on it; every failure path
     * yields an empty list rather than null, so callers can iterate without checks.
     */
    private static Collection<?> getRegistryValues(String fieldName) {
        try {
            Class<?> forgeRegistries = Class.forName("net.minecraftforge.fml.common.registry.ForgeRegistries");
            Object registry = getStaticField(forgeRegistries, fieldName);
            Object values = invokeAny(registry, new String[]{"getValuesCollection"});
            if (values instanceof Collection) {
                return (Collection<?>) values;
            }
        } catch (Throwable ignored) {
        }
        return new ArrayList<Object>();
    }

    /**
     * Returns null both when the field is absent and when reading it fails, so callers cannot tell
     * the two apart.
     */
    private static Object getStaticField(Class<?> type, String name) {
        try {
            Field field = findField(type, name);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Searches the class, then each superclass, but not interfaces; the nearest declaring class
     * wins, so a subclass field hides a same-named parent field.
     */
    private static Field findField(Class<?> type, String name) {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Object invokeAny(Object target, String[] names, Object... args) {
        if (target == null) {
            return null;
        }
        return invokeAny(target.getClass(), target, names, args);
    }

    /**
     * The method is chosen by name and argument count only, not by types; a missing method, an
     * access failure and an exception thrown by the method all return null, the same as a method
     * that returned null.
     */
    private static Object invokeAny(Class<?> owner, Object target, String[] names, Object... args) {
        Method method = findMethodByArgCount(owner, names, args.length);
        if (method == null) {
            return null;
        }
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * A parameter matches when the types are assignable in either direction, which is looser than
     * an exact match; for primitives such as int this only holds for the same type. Methods
     * declared on a class are checked before its superclass's, in getDeclaredMethods order.
     */
    private static Method findMethodByArgs(Class<?> owner, String[] names, Class<?>... parameterTypes) {
        Class<?> current = owner;
        while (current != null) {
            for (Method method : current.getDeclaredMethods()) {
                if (!matchesName(method, names) || method.getParameterTypes().length != parameterTypes.length) {
                    continue;
                }
                Class<?>[] actualTypes = method.getParameterTypes();
                boolean matches = true;
                for (int i = 0; i < parameterTypes.length; i++) {
                    if (!actualTypes[i].isAssignableFrom(parameterTypes[i]) && !parameterTypes[i].isAssignableFrom(actualTypes[i])) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return method;
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    /**
     * When several declared methods share a listed name and argument count, whichever
     * getDeclaredMethods lists first is returned.
     */
    private static Method findMethodByArgCount(Class<?> owner, String[] names, int argCount) {
        Class<?> current = owner;
        while (current != null) {
            for (Method method : current.getDeclaredMethods()) {
                if (matchesName(method, names) && method.getParameterTypes().length == argCount) {
                    return method;
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    private static boolean matchesName(Method method, String[] names) {
        for (String name : names) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
