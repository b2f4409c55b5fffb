/*
 * Integration tests, run inside the InHost extension, for a set of late mixins that patch several
 * mods. One test covers the loader's queueing decision: a config queues only when its mods are
 * present and its target classes resolve. The others each drive one patched behaviour against a
 * live server world: salt-furnace null stacks, tofu villager registration, the ModularUI JEI
 * handler, Maelstrom gauntlet targeting, lecterns without a tile entity, and entity tracking that
 * changes during a chunk sync. Several tests share the overworld, its tracker and the loader's
 * single player, so entities they add are removed or confined to their own chunks.
 */
package com.valsano.bugfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import astrotibs.villagenames.integration.ModObjects;
import cn.mcmod.tofucraft.entity.villager.VillagerTofu1;
import cn.mcmod.tofucraft.inventory.ContainerSaltFurnace;
import cn.mcmod.tofucraft.tileentity.TileEntitySaltFurnace;
import com.barribob.MaelstromMod.entity.entities.gauntlet.EntityMaelstromGauntlet;
import com.cleanroommc.modularui.integration.jei.ModularScreenJEIHandler;
import com.cleanroommc.modularui.screen.GuiScreenWrapper;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.screen.ModularScreen;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.launchwrapper.MixinHostService;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.management.PlayerChunkMapEntry;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import zone.rong.mixinbooter.Context;

@ExtendWith(InHost.class)
class BugfixesTest {
    private static final String SALT = "mixins.battou_bugfixes.tofucraft_salt.json";
    /**
     * The shared empty stack; assertSame against it checks that the patched code returns this
     * instance rather than null or a fresh empty stack.
     */
    private static final ItemStack EMPTY = ItemStack.field_190927_a;

    /**
     * Starts from the five mod ids the configs depend on, removes those named as absent, and asks
     * the loader whether the given config would queue with that set.
     */
    private static boolean queues(String config, String... absentMods) {
        Set<String> mods = new HashSet<>(Arrays.asList("tofucraft", "modularui", "jei", "mm", "villagenames"));
        mods.removeAll(Arrays.asList(absentMods));
        return new BattouBugfixesLateMixinLoader().shouldMixinConfigQueue(new Context(config, mods));
    }

    private static WorldServer overworld() { return Loader.instance().getServer().getWorld(0); }

    @Test
    void queueing() throws Exception {
        List<String> configs = new BattouBugfixesLateMixinLoader().getMixinConfigs();
        // Exactly six configs are declared, and with every mod present the host has queued them
        // all.
        assertEquals(6, configs.size());
        assertTrue(MixinHostService.getConfigs().containsAll(configs), "all mods and classes are there: all queued");
        // Each config is refused when one of its mods is absent, and a name the loader does not
        // know is refused even with every mod present.
        assertFalse(queues(SALT, "tofucraft"));
        assertFalse(queues("mixins.battou_bugfixes.modularui_jei.json", "jei"));
        assertFalse(queues("mixins.battou_bugfixes.unknown.json"));
        LaunchClassLoader host = Launch.classLoader;
        // Swaps in a class loader that reports ContainerSaltFurnace.class as missing, to mimic a
        // mod build without that mixin target.
        Launch.classLoader = new LaunchClassLoader(host.getURLs()) {
            @Override
            public URL getResource(String name) {
                return name.endsWith("/ContainerSaltFurnace.class") ? null : super.getResource(name);
            }
        };
        try {
            assertFalse(queues(SALT), "a target class is missing");
            // The villager config still queues under the same loader, so a missing class blocks
            // only the configs that target it.
            assertTrue(queues("mixins.battou_bugfixes.tofucraft_villager.json"));
        } finally {
            // Puts the real loader back even if an assertion fails, since Launch.classLoader is
            // global to the test host.
            Launch.classLoader = host;
        }
    }

    @Test
    void saltFurnaceGivesEmptyStacksForNull() throws Exception {
        TileEntitySaltFurnace furnace = new TileEntitySaltFurnace();
        // Index 7 lies beyond the four slots, and taking from or removing an empty slot must still
        // return the shared empty stack.
        assertSame(EMPTY, furnace.func_70301_a(7));
        assertSame(EMPTY, furnace.func_70298_a(0, 1));
        assertSame(EMPTY, furnace.func_70304_b(1));
        furnace.func_70299_a(2, null);
        assertSame(EMPTY, furnace.func_70301_a(2));
        furnace.func_70299_a(0, new ItemStack(new Item(), 3));
        // With three items in slot 0, taking one returns a one-item stack and leaves two.
        assertEquals(1, furnace.func_70298_a(0, 1).getCount(), "a real take is left alone");
        // A container transfer from slot 0 moves those remaining two; a second transfer from the
        // same slot yields the shared empty stack.
        assertEquals(2, new ContainerSaltFurnace(furnace).func_82846_b(Loader.instance().getPlayer(), 0).getCount());
        assertSame(EMPTY, new ContainerSaltFurnace(furnace).func_82846_b(Loader.instance().getPlayer(), 0));
        Field stacks = TileEntitySaltFurnace.class.getDeclaredField("furnaceItemStacks");
        stacks.setAccessible(true);
        // Nulls the private slot list through reflection; one update tick must then rebuild it as
        // four empty stacks.
        stacks.set(furnace, null);
        furnace.func_73660_a();
        assertEquals(Arrays.asList(EMPTY, EMPTY, EMPTY, EMPTY), stacks.get(furnace), "a lost inventory is rebuilt");
    }

    @Test
    void tofuVillagerJoinsTheRegisteredFarmer() {
        VillagerTofu1.registerVillager();
        VillagerRegistry.VillagerProfession farmer = VillagerRegistry.getById(0);
        assertEquals("minecraft:farmer", farmer.toString());
        // Registration must attach the tofu career to the profession registered under id 0, the
        // vanilla farmer, and list it among that profession's careers.
        assertSame(farmer, VillagerTofu1.career.getProfession());
        assertTrue(farmer.getCareers().contains(VillagerTofu1.career));
    }

    @Test
    void jeiHandlerSkipsNullAndDisposedScreens() {
        ModularScreenJEIHandler<GuiScreenWrapper> handler = new ModularScreenJEIHandler<>();
        ModularScreen screen = new ModularScreen(new ModularPanel("main"));
        GuiScreenWrapper gui = new GuiScreenWrapper(screen);
        // A null screen, a wrapper with no ModularScreen, and a disposed screen all yield null;
        // only a live screen gets a handler whose GUI class is the wrapper.
        assertNull(handler.apply(null));
        assertNull(handler.apply(new GuiScreenWrapper(null)));
        assertEquals(GuiScreenWrapper.class, handler.apply(gui).getGuiClass());
        screen.dispose();
        assertNull(handler.apply(gui));
    }

    @Test
    void finalGauntletWakesAndTargetsTheNearestPlayer() {
        WorldServer world = overworld();
        EntityMaelstromGauntlet near = new EntityMaelstromGauntlet(world);
        EntityMaelstromGauntlet far = new EntityMaelstromGauntlet(world);
        near.setPosition(10.5D, 64.0D, 0.5D);
        far.setPosition(100.5D, 64.0D, 0.5D);
        world.spawnEntity(near);
        world.spawnEntity(far);
        try {
            // After one tick the gauntlet has woken but has no target yet; the tenth tick is the
            // first that searches.
            Loader.instance().tick();
            assertFalse(near.isImmovable());
            assertNull(near.func_70638_az(), "the target is looked for every 10 ticks");
            for (int i = 0; i < 9; i++) Loader.instance().tick();
            assertSame(Loader.instance().getPlayer(), near.func_70638_az());
            // The far gauntlet is 90 blocks further along x and must stay without a target.
            assertNull(far.func_70638_az(), "beyond 64 blocks");
        } finally {
            world.removeEntity(near);
            world.removeEntity(far);
        }
    }

    /** A lectern of another mod that keeps the angle it is loaded with. */
    public static class Lectern extends TileEntity {
        /**
         * Starts at -1, so an unchanged value shows that readFromNBT never ran.
         */
        int angle = -1;

        @Override
        public void readFromNBT(NBTTagCompound compound) {
            super.readFromNBT(compound);
            angle = compound.getInteger("angle");
        }
    }

    @Test
    void lecternWithoutTileEntityDoesNotFail() {
        // No tile entity exists at this position, and the call must return without failing.
        ModObjects.setModLecternState(overworld(), 5, 70, 5, 2, EnumFacing.NORTH, 0, 0);
        assertNull(overworld().func_175625_s(new BlockPos(5, 70, 5)));
        Lectern lectern = new Lectern();
        overworld().func_175690_a(new BlockPos(5, 70, 6), lectern);
        // With a Lectern placed, the angle argument 3 must reach it through readFromNBT.
        ModObjects.setModLecternState(overworld(), 5, 70, 6, 3, EnumFacing.NORTH, 0, 0);
        assertEquals(3, lectern.angle);
    }

    /** An entity whose tracking starts the tracking of another: the tracker's set changes while it is walked. */
    private static Entity towing(WorldServer server, int chunk, List<Entity> shown, RuntimeException failure) {
        Entity entity = new Entity(server) {
            // Empty bodies for the abstract hooks; the entity only needs to exist and be tracked.
            @Override protected void func_70088_a() {}
            @Override protected void func_70037_a(NBTTagCompound compound) {}
            @Override protected void func_70014_b(NBTTagCompound compound) {}

            @Override
            public void func_184178_b(EntityPlayerMP player) {
                // The call is recorded before any failure is thrown, so shown counts every sync
                // attempt, failed or not.
                shown.add(this);
                if (failure != null) throw failure;
                // Tracking a new entity here alters the tracker's set while the chunk entry is
                // still walking it; the new entity has no failure, so it would tow again if shown.
                server.func_73039_n().func_72786_a(towing(server, chunk, shown, null));
            }
        };
        // Places the entity half a block inside the corner of chunk (chunk, chunk); chunk 1 gives
        // x and z of 16.5.
        entity.setPosition(chunk * 16 + 0.5D, 64.0D, chunk * 16 + 0.5D);
        return entity;
    }

    @Test
    void leashSyncSurvivesConcurrentModification() {
        WorldServer world = overworld();
        EntityTracker tracker = world.func_73039_n();
        List<Entity> shown = new ArrayList<>();
        tracker.func_72786_a(towing(world, 1, shown, null));
        tracker.func_72786_a(towing(world, 1, shown, null));
        PlayerChunkMapEntry entry = new PlayerChunkMapEntry(world, 1, 1);
        entry.func_187276_a(Loader.instance().getPlayer());
        // Two towing entities share chunk 1, so syncing the player there modifies the set
        // mid-walk. The update must still report success.
        assertTrue(entry.func_187272_b(), "the update goes on");
        // Only the first entity was shown before the modification ended that chunk's sync.
        assertEquals(1, shown.size(), "the sync of that chunk stops at the change");

        PlayerChunkMapEntry other = new PlayerChunkMapEntry(world, 2, 2);
        other.func_187276_a(Loader.instance().getPlayer());
        // In chunk 2 the towing entity throws an IllegalStateException instead; only the
        // concurrent-modification case is absorbed, so this one reaches the caller.
        tracker.func_72786_a(towing(world, 2, shown, new IllegalStateException("other")));
        assertThrows(IllegalStateException.class, other::func_187272_b, "other failures still propagate");
    }

    @Test
    void modLoads() {
        // The mod is present in the loader's index, so its mod class was found and loaded.
        assertNotNull(Loader.instance().getIndexedModList().get(BattouBugfixes.MODID));
    }
}
