/*
 * Ordered tests of this mod inside the host game. They cover the config file and its sync, the
 * one-shot warm-ups on the 41st client tick, and the mesh cache being emptied on a resource
 * reload. warmedUp builds its blade fixture once, and later tests reuse its log and the GL calls
 * it recorded.
 */
package com.solratra.kablade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.kablade.client.model.AddonSlashBladeWarmup;
import com.solratra.kablade.client.model.SlashBladeModelWarmup;
import com.solratra.kablade.client.model.StaticBladeMeshCache;
import com.solratra.kablade.config.ModConfig;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.client.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.model.obj.Face;
import mods.flammpfeil.slashblade.client.model.obj.GroupObject;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;
import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigCategory;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent.OnConfigChangedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lwjgl.opengl.GL11;

@ExtendWith(InHost.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KabladeTest {
    /**
     * Null until the first warmedUp call. After that it holds the GL calls made by the warm-up
     * ticks, since later tests clear GL11.CALLS.
     */
    private static List<String> warmupCalls;

    /**
     * A minimal crafting recipe that only reports a fixed output, so the blade appears as a recipe
     * result.
     */
    static final class Recipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
        private final ItemStack output;

        Recipe(ItemStack output) { this.output = output; }

        @Override public ItemStack func_77571_b() { return output; }

        @Override public boolean func_77569_a(net.minecraft.inventory.InventoryCrafting inv, net.minecraft.world.World world) { return false; }

        @Override public ItemStack func_77572_b(net.minecraft.inventory.InventoryCrafting inv) { return output.copy(); }
    }

    private static void tick(int n) {
        for (int i = 0; i < n; i++) Loader.instance().tick();
    }

    private static String log() throws Exception {
        return new String(Files.readAllBytes(new File("logs/latest.log").toPath()), StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches. For example, "aXbX" split on "X" gives "a", "b" and "" for a
        // count of 2. Pattern.quote makes brackets in "[WARN] [" literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** A blade in SlashBlade's registry, one as a recipe's output and one in a creative tab; then 41 client ticks. */
    private static String warmedUp() throws Exception {
        // The fixture is built once: the blade item, a named copy with its own model and texture
        // names, a recipe and the creative tab.
        if (warmupCalls == null) {
            ItemSlashBladeNamed blade = new ItemSlashBladeNamed();
            blade.setRegistryName("kablade_test:blade");
            blade.func_77637_a(CreativeTabs.field_78026_f);
            ForgeRegistries.ITEMS.register(blade);
            ItemStack named = new ItemStack(blade);
            ItemSlashBlade.ModelName.set(ItemSlashBlade.getItemTagCompound(named), "named/test");
            ItemSlashBlade.TextureName.set(ItemSlashBlade.getItemTagCompound(named), "named/test");
            // The named stack goes into SlashBlade's own registry, which is the list
            // SlashBladeModelWarmup walks.
            SlashBlade.BladeRegistry.put(new ResourceLocationRaw("kablade_test:named"), named);
            ForgeRegistries.RECIPES.register(new Recipe(new ItemStack(blade)).setRegistryName("kablade_test:blade"));
            // Clearing first means only GL calls made during the warm-up ticks are recorded.
            GL11.CALLS.clear();
            tick(40);
            // After 40 ticks neither warm-up may have logged, which proves the countdown holds
            // until the 41st END tick.
            assertFalse(log().contains("warmup finished"), "not before the 41st END tick");
            tick(1);
            warmupCalls = new ArrayList<>(GL11.CALLS);
        }
        return log();
    }

    @Test
    @Order(2)
    void configFileHoldsOptionsAndSyncsOnOwnEvent() throws Exception {
        // The config file must list every option with its default value in Forge's typed-key
        // format.
        String file = new String(Files.readAllBytes(new File("config/slashblade_performance_optimization.cfg").toPath()), StandardCharsets.UTF_8);
        for (String option : new String[] {"B:\"Enable SlashBlade Model Warmup\"=true", "B:\"Enable SlashBlade Texture Warmup\"=true",
                "S:\"SlashBlade VBO Mode\"=AUTO", "I:\"SlashBlade VBO Cache Max MiB\"=0", "B:\"Enable Shift Lock Targeting\"=true",
                "B:\"Debug Targeting\"=false", "S:\"Extra Multipart Target Classes\" <"}) {
            assertTrue(file.contains(option), option + " in\n" + file);
        }
        ConfigCategory general = ConfigManager.getConfiguration(Main.MODID, Main.MODID).getCategory("general");
        general.get("Debug Targeting").set(true);
        general.get("Extra Multipart Target Classes").set("a.B", "c.D");
        // An event for another mod id must leave the loaded values unchanged.
        MinecraftForge.EVENT_BUS.post(new OnConfigChangedEvent("othermod", null, true, false));
        assertFalse(ModConfig.GeneralConf.DebugTargeting, "another mod's event changes nothing");
        // The mod's own event copies the edited category into ModConfig and writes the file back,
        // which the next read checks.
        MinecraftForge.EVENT_BUS.post(new OnConfigChangedEvent(Main.MODID, null, true, false));
        assertTrue(ModConfig.GeneralConf.DebugTargeting);
        assertEquals(2, ModConfig.GeneralConf.ExtraMultipartTargetClasses.length);
        file = new String(Files.readAllBytes(new File("config/slashblade_performance_optimization.cfg").toPath()), StandardCharsets.UTF_8);
        assertTrue(file.contains("B:\"Debug Targeting\"=true") && file.contains("        c.D\n"), file);
        general.get("Debug Targeting").set(false);
        // set() with no values empties the list, and the post below restores the defaults for the
        // later tests.
        general.get("Extra Multipart Target Classes").set();
        MinecraftForge.EVENT_BUS.post(new OnConfigChangedEvent(Main.MODID, null, true, false));
        assertFalse(ModConfig.GeneralConf.DebugTargeting);
    }

    @Test
    @Order(3)
    void clientPostInitRegistersWarmupsAndReloadListener() throws Exception {
        String log = warmedUp();
        assertEquals(0, count(log, "[WARN] [" + Main.MODID + "]"), log);
        assertEquals(1, count(log, "[INFO] [" + Main.MODID + "]: SlashBlade warmup finished"), log);
        assertEquals(1, count(log, "[INFO] [" + Main.MODID + "]: Addon SlashBlade warmup finished"), log);
        GL11.CALLS.clear();
        Minecraft.getMinecraft().refreshResources();
        // The five buffers deleted match the five built by the warm-up, so the reload listener
        // cleared the whole cache.
        assertEquals(5, count(String.join("\n", GL11.CALLS), "glDeleteBuffers"), "the reload listener dropped the warm-up's meshes");
    }

    @Test
    @Order(4)
    void warmupRunsOnceOnThe41stTick() throws Exception {
        String log = warmedUp();
        // stacks: ours (registry, recipe, item, its creative tab) and the stand-in SlashBlade's own blade items
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Addon SlashBlade warmup finished: stacks=(\\d+), models=2, textures=\\1, groups=3, vbos=5, failures=0").matcher(log);
        assertTrue(m.find() && Integer.parseInt(m.group(1)) >= 4, log);
        assertTrue(log.contains("SlashBlade warmup finished: blades=2, models=2, textures=2, groups=3, vbos=5, failures=0"), "ours and doutanuki: " + log);
        // Five buffer uploads were recorded during the warm-up ticks: the blade and sheath groups
        // for each of the two models, plus the luminous edge once.
        assertEquals(5, count(String.join("\n", warmupCalls), "glBufferData"), "blade and sheath twice, the luminous edge once");
        assertTrue(Minecraft.getMinecraft().getTextureManager().field_110585_a.keySet().containsAll(java.util.Arrays.asList(
                new ResourceLocation("flammpfeil.slashblade:model/blade.png"), new ResourceLocation("flammpfeil.slashblade:model/named/test.png"))));

        // VBO mode OFF makes getOrCreate return null. Switching the model half off limits the
        // second SlashBlade warm-up to textures.
        ModConfig.GeneralConf.SlashBladeVboMode = "OFF";
        ModConfig.GeneralConf.EnableSlashBladeModelWarmup = false;
        AddonSlashBladeWarmup again = new AddonSlashBladeWarmup();
        SlashBladeModelWarmup ownAgain = new SlashBladeModelWarmup();
        MinecraftForge.EVENT_BUS.register(again);
        MinecraftForge.EVENT_BUS.register(ownAgain);
        GL11.CALLS.clear();
        try {
            // Fresh instances start with their own countdown, so 41 ticks fire them once. The
            // finally block restores the config for later tests.
            tick(41);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(again);
            MinecraftForge.EVENT_BUS.unregister(ownAgain);
            ModConfig.GeneralConf.SlashBladeVboMode = "AUTO";
            ModConfig.GeneralConf.EnableSlashBladeModelWarmup = true;
        }
        log = log();
        // A second addon summary only, so the first registered instance did not run again.
        assertEquals(2, count(log, "Addon SlashBlade warmup finished"), "the first one ran once");
        assertTrue(log.contains("SlashBlade warmup finished: blades=2, models=0, textures=2, groups=0, vbos=0"), "model half off");
        // The addon pass still finds both models, but with VBOs off no groups or buffers are
        // built.
        assertTrue(log.contains("Addon SlashBlade warmup finished: stacks=" + m.group(1) + ", models=2, textures=" + m.group(1) + ", groups=0, vbos=0, failures=0"), log);
        assertEquals(0, count(String.join("\n", GL11.CALLS), "glBufferData"));
    }

    @Test
    @Order(5)
    void resourceReloadEmptiesMeshCache() {
        // The first group of SlashBlade's base blade model, taken from the model manager.
        GroupObject group = BladeModelManager.getInstance().getModel(new ResourceLocationRaw("flammpfeil.slashblade:model/blade.obj")).groupObjects.get(0);
        StaticBladeMeshCache.Mesh mesh = StaticBladeMeshCache.getOrCreate(group, Face.defaultColor);
        assertSame(mesh, StaticBladeMeshCache.getOrCreate(group, Face.defaultColor));
        // A quad fans into (4 - 2) * 3 = 6 vertices.
        assertEquals(6, mesh.vertexCount, "a quad is two triangles");
        GL11.CALLS.clear();
        Minecraft.getMinecraft().refreshResources();
        // The reload deletes this exact buffer id.
        assertTrue(GL11.CALLS.contains("glDeleteBuffers(" + mesh.bufferId + ")"));
        StaticBladeMeshCache.Mesh rebuilt = StaticBladeMeshCache.getOrCreate(group, Face.defaultColor);
        assertNotSame(mesh, rebuilt);
        // The mesh is rebuilt from the same group with the same size: 6 vertices of 28 bytes each,
        // 168 bytes.
        assertEquals(mesh.bytes, rebuilt.bytes);
    }
}
