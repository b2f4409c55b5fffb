/*
 * Tests that the mod's init appends one armour pattern to ModConfig.keepArmorAsVanilla and
 * refreshes the related caches. It also tests that init does nothing when the goblinbob. classes
 * are not in its loader. The first test calls init on the mod instance the loader holds and works
 * on ModConfig's static fields, so its checks also see the host's own earlier init run.
 */
package com.valsano.rsbmobendscompat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import goblinbob.mobends.standard.client.model.armor.ArmorModelFactory;
import goblinbob.mobends.standard.main.ModConfig;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class RsbMobendsCompatTest {
    /**
     * The only entry init ever adds.
     */
    private static final String PATTERN = "retro_sophisticated_backpacks:*";

    @Test
    void initAddsThePatternOnceAndRefreshes() {
        // the host's init already ran once, over the stand-in's empty list
        assertArrayEquals(new String[] {PATTERN}, ModConfig.keepArmorAsVanilla);
        // The mod object is looked up by its id in the loader's index, so the test calls the very
        // instance the host initialised.
        RsbMobendsCompat mod = (RsbMobendsCompat) Loader.instance().getIndexedModList().get("rsb_mobends_compat").getMod();

        // A null list plus non-empty caches: init must treat null as empty and clear both caches.
        ModConfig.keepArmorAsVanilla = null;
        ModConfig.keepArmorAsVanillaCache.put("x", true);
        ModConfig.itemAttackClassificationCache.put("y", "z");
        // Each init call triggers one refresh even when the pattern is already present, so two
        // calls raise the counter by 2.
        int refreshes = ArmorModelFactory.refreshes;
        mod.init(new FMLInitializationEvent());
        mod.init(new FMLInitializationEvent());
        assertArrayEquals(new String[] {PATTERN}, ModConfig.keepArmorAsVanilla, "null counts as empty; a second run adds nothing");
        assertTrue(ModConfig.keepArmorAsVanillaCache.isEmpty() && ModConfig.itemAttackClassificationCache.isEmpty());
        assertEquals(refreshes + 2, ArmorModelFactory.refreshes);

        // Existing entries keep their order, and the pattern goes at the end.
        ModConfig.keepArmorAsVanilla = new String[] {"a", "b"};
        mod.init(new FMLInitializationEvent());
        assertArrayEquals(new String[] {"a", "b", PATTERN}, ModConfig.keepArmorAsVanilla);
    }

    @Test
    void withoutMoBendsNothingHappens() throws Exception {
        // freshLoader is given the "goblinbob." prefix, and the test treats the resulting loader
        // as one without those classes.
        LaunchClassLoader withoutMoBends = InHost.freshLoader("goblinbob.");
        // The mod and event classes are loaded and initialised through that loader. Their types
        // differ from this test's own, so the call has to go through reflection.
        Class<?> mod = Class.forName(RsbMobendsCompat.class.getName(), true, withoutMoBends);
        Class<?> event = Class.forName(FMLInitializationEvent.class.getName(), true, withoutMoBends);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            mod.getMethod("init", event).invoke(mod.getDeclaredConstructor().newInstance(), event.getDeclaredConstructor().newInstance());
        } finally {
            System.setOut(out);
        }
        // An empty capture means init printed nothing, not even an error.
        assertEquals("", printed.toString());
    }
}
