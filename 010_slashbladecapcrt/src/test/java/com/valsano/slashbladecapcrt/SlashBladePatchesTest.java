/*
 * Checks the coremod's effects by calling the patched SlashBlade and SilverLighting classes
 * directly and reading back their state. It covers the freeze and impact locks, the anvil
 * override, which entities count as alive, the flag set on summoned swords, and the GL call log
 * that GL11.CALLS records during sword rendering. Every test takes the world and the player from
 * Loader and builds its own entities, stacks and events.
 */
package com.valsano.slashbladecapcrt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dungeon_additions.da.entity.rot_knights.EntityRotKnight;
import com.tantacat.silverlighting.registers.RegisterEvents;
import java.util.ArrayList;
import java.util.List;
import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.capability.MobEffect.CapabilityMobEffectHandler;
import mods.flammpfeil.slashblade.capability.MobEffect.IMobEffectHandler;
import mods.flammpfeil.slashblade.client.renderer.entity.RenderDrive;
import mods.flammpfeil.slashblade.client.renderer.entity.RenderSummonedBlade;
import mods.flammpfeil.slashblade.entity.EntityPhantomSwordBase;
import mods.flammpfeil.slashblade.entity.EntitySummonedSwordBase;
import mods.flammpfeil.slashblade.entity.selector.EntitySelectorAttackable;
import mods.flammpfeil.slashblade.event.AnvilEventHandler;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.CoreModManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lwjgl.opengl.GL11;
import testdummy.entity.EntityDummy;

/** The transformer patches on SlashBlade's own classes, each through the classes as the host loaded them. */
@ExtendWith(InHost.class)
class SlashBladePatchesTest {
    /**
     * All tests use dimension 0 of the host's server, so the times compared below are read from
     * that world's total time.
     */
    private static World world() {
        return Loader.instance().getServer().getWorld(0);
    }

    /**
     * Reads the mob-effect capability with a null facing; the freeze and stun timeouts held there
     * are absolute world times, so they are compared against now plus a tick count.
     */
    private static IMobEffectHandler effects(EntityLivingBase e) {
        return e.getCapability(CapabilityMobEffectHandler.MOB_EFFECT, null);
    }

    @Test
    void bothTransformersAreListedInTheStart() {
        // Each transformer is checked at three levels: named by CoreModManager, actually installed
        // on the launch class loader, and the loading plugin itself present among the loaded
        // plugins.
        assertTrue(CoreModManager.getTransformerNames().contains(SlashBladeFreezeTransformer.class.getName()));
        assertTrue(CoreModManager.getTransformerNames().contains(SilverLightingAnvilTransformer.class.getName()));
        List<String> registered = new ArrayList<>();
        // The loader holds transformer instances, so they are compared by class name.
        for (IClassTransformer t : Launch.classLoader.getTransformers()) registered.add(t.getClass().getName());
        assertTrue(registered.contains(SlashBladeFreezeTransformer.class.getName()));
        assertTrue(registered.contains(SilverLightingAnvilTransformer.class.getName()));
        assertTrue(CoreModManager.getLoadPlugins().stream().anyMatch(p -> p instanceof SlashBladeCapCrTLoadingPlugin));
    }

    @Test
    void freezeLockHoldsSetFreezeUntilItEnds() {
        World w = world();
        long now = w.getTotalWorldTime();
        EntityRotKnight mob = new EntityRotKnight(w);
        // Asks for 500 ticks, but the lock caps it at 200, so the timeout becomes now + 200 and
        // 200 ticks remain.
        SlashBladeFreezeLock.lock(mob, 500);
        assertEquals(now + 200, effects(mob).getFreezeTimeOut(), "at most 200 ticks");
        assertEquals(200, SlashBladeFreezeLock.getRemainingTicks(mob));
        // Shortens the timeout behind the lock's back, so the next setFreeze shows that the lock
        // writes now + 200 back rather than merely refusing the shorter value.
        effects(mob).setFreezeTimeOut(now + 5);
        StunManager.setFreeze(mob, 50);
        assertEquals(now + 200, effects(mob).getFreezeTimeOut(), "ignored, and the lock's timeout written back");
        // Moves the clock past the lock's end (300 > 200), after which setFreeze works normally:
        // now + 300 + 50 = now + 350.
        w.setTotalWorldTime(now + 300);
        StunManager.setFreeze(mob, 50);
        assertEquals(now + 350, effects(mob).getFreezeTimeOut());
        assertFalse(SlashBladeFreezeLock.isLocked(mob));
    }

    @Test
    void impactLockSkipsTheBladesImpact() {
        World w = world();
        EntityRotKnight target = new EntityRotKnight(w);
        ItemSlashBlade blade = new ItemSlashBlade();
        // While locked, the impact effect is skipped, so no stun timeout is written and it still
        // reads -1.
        SlashBladeImpactLock.lock(target, 40);
        blade.setImpactEffect(new ItemStack(blade), target, Loader.instance().getPlayer(), ItemSlashBlade.ComboSequence.Battou);
        assertEquals(-1, effects(target).getStunTimeOut());
        // After unlock, the same Battou impact stuns for 20 ticks from the current world time.
        SlashBladeImpactLock.unlock(target);
        blade.setImpactEffect(new ItemStack(blade), target, Loader.instance().getPlayer(), ItemSlashBlade.ComboSequence.Battou);
        assertEquals(w.getTotalWorldTime() + 20, effects(target).getStunTimeOut());
    }

    @Test
    void anvilOverrideSkipsAndReplaces() {
        ItemSlashBlade blade = new ItemSlashBlade();
        ItemStack replacement = new ItemStack(new Item());
        // SlashBlade's handler: the stored output and counter replace its own result at its return
        AnvilUpdateEvent event = new AnvilUpdateEvent(new ItemStack(blade), new ItemStack(new Item()), "", 0);
        SlashBladeAnvilOverride.setOutput(event, replacement);
        SlashBladeAnvilOverride.setRepairCounter(event, 9);
        // Backs the later assertSame(ItemStack.EMPTY, ...) checks: writing the counter into the
        // shared empty stack would tag every empty output.
        assertNull(ItemStack.EMPTY.getTagCompound(), "the shared empty output takes no counter");
        new AnvilEventHandler().onAnvil(event);
        assertSame(replacement, event.getOutput());
        // The counter lands in the replacement's own tag under the RepairCounter key, giving 9.
        assertEquals(9, replacement.getTagCompound().getInteger("RepairCounter"));
        // told to skip: its own logic does not run, once
        AnvilUpdateEvent skipped = new AnvilUpdateEvent(new ItemStack(blade), new ItemStack(new Item()), "", 0);
        // The mark covers only the next onAnvil on this event, so the first call leaves the output
        // EMPTY and the second runs SlashBlade's logic, setting RepairCount to 1.
        SlashBladeAnvilOverride.mark(skipped);
        new AnvilEventHandler().onAnvil(skipped);
        assertSame(ItemStack.EMPTY, skipped.getOutput());
        new AnvilEventHandler().onAnvil(skipped);
        assertEquals(1, (int) ItemSlashBlade.RepairCount.get(skipped.getOutput().getTagCompound()));
        // SilverLighting: the stored output after its setOutput; its RepairCount increase gives way to the counter
        AnvilUpdateEvent silver = new AnvilUpdateEvent(new ItemStack(blade), new ItemStack(new Item(), 2), "", 0);
        ItemStack other = new ItemStack(new Item());
        SlashBladeAnvilOverride.setOutput(silver, other);
        new RegisterEvents().onAnvilEvent(silver);
        assertSame(other, silver.getOutput());
        AnvilUpdateEvent heart = new AnvilUpdateEvent(new ItemStack(blade), new ItemStack(RegisterEvents.FORGER_HEART), "", 0);
        // With no counter stored, the handler's own increase stands, giving RepairCount 1.
        new RegisterEvents().onAnvilEvent2(heart);
        assertEquals(1, (int) ItemSlashBlade.RepairCount.get(heart.getOutput().getTagCompound()), "as before");
        // Once a counter is stored, the next run writes the stored 4 in place of the handler's own
        // increase.
        SlashBladeAnvilOverride.setRepairCounter(heart, 4);
        new RegisterEvents().onAnvilEvent2(heart);
        assertEquals(4, (int) ItemSlashBlade.RepairCount.get(heart.getOutput().getTagCompound()));
    }

    @Test
    void testDummiesCountAsAlive() {
        World w = world();
        EntityDummy dummy = new EntityDummy(w);
        EntityRotKnight dead = new EntityRotKnight(w);
        dead.setHealth(0);
        EntitySelectorAttackable selector = new EntitySelectorAttackable();
        // The selector accepts the full-health dummy and rejects the knight at 0 health.
        assertTrue(selector.apply(dummy));
        assertFalse(selector.apply(dead));
        ItemSlashBlade blade = new ItemSlashBlade();
        ItemStack stack = new ItemStack(blade);
        // A dummy adds nothing to KillCount, while the dead knight raises it from 0 to 1.
        blade.updateKillCount(stack, dummy, Loader.instance().getPlayer());
        assertEquals(0, (int) ItemSlashBlade.KillCount.get(ItemSlashBlade.getItemTagCompound(stack)));
        blade.updateKillCount(stack, dead, Loader.instance().getPlayer());
        assertEquals(1, (int) ItemSlashBlade.KillCount.get(ItemSlashBlade.getItemTagCompound(stack)));
    }

    @Test
    void summonedSwordsAreNeverCulled() {
        // The flag is read after each of the three constructors, so every construction path must
        // set it.
        assertTrue(new EntityPhantomSwordBase(world()).field_70158_ak);
        assertTrue(new EntityPhantomSwordBase(world(), Loader.instance().getPlayer(), 4.0F).field_70158_ak);
        assertTrue(new EntitySummonedSwordBase(world(), Loader.instance().getPlayer(), 4.0F).field_70158_ak);
    }

    @Test
    void swordRenderersAreRewritten() {
        EntitySummonedSwordBase sword = new EntitySummonedSwordBase(world());
        // Reset before each render, so the asserted brightness and call log come only from that
        // doRender.
        OpenGlHelper.lastBrightnessX = 0.0F;
        GL11.CALLS.clear();
        new RenderDrive().doRender(sword, 0, 0, 0, 0, 0);
        assertEquals(240.0F, OpenGlHelper.lastBrightnessX, "full bright");
        List<String> drive = new ArrayList<>(GL11.CALLS);
        // The render is bracketed by an attribute push with depth writes off, and these are undone
        // in reverse order at the end.
        assertEquals("glPushAttrib(286977)", drive.get(0));
        assertEquals("glDepthMask(false)", drive.get(1));
        assertEquals("glPopAttrib()", drive.get(drive.size() - 1));
        assertEquals("glDepthMask(true)", drive.get(drive.size() - 2));
        // Texturing stays enabled; instead a texture is bound whose id equals the 2D binding read
        // through glGetInteger after the render.
        assertFalse(drive.contains("glDisable(3553)"));
        assertTrue(drive.contains("glBlendFunc(770, 771)"));
        assertTrue(drive.contains("glBindTexture(3553, " + GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D) + ")"), "white texture");
        // The expected alpha goes through the same float steps, 150 / 255 * 255, instead of a
        // literal, so any float truncation matches; the vertex sits at y 0.5 in white.
        String pale = "pos(0.0, 0.5, 0.0) tex(0.0, 0.0) color(255, 255, 255, " + (int) (150 / 255.0F * 255.0F) + ")";
        assertTrue(drive.stream().anyMatch(c -> c.startsWith("draw(7, POSITION_TEX_COLOR, ") && c.contains(pale)), drive.toString());

        // A black colour must leave lastBrightnessX at 0, and binding texture 77 first lets the
        // renderer's restore be checked.
        sword.setColor(0x000000);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 77);
        OpenGlHelper.lastBrightnessX = 0.0F;
        GL11.CALLS.clear();
        new RenderSummonedBlade().doRender(sword, 0, 0, 0, 0, 0);
        assertEquals(0.0F, OpenGlHelper.lastBrightnessX, "a black sword keeps the light");
        List<String> blade = new ArrayList<>(GL11.CALLS);
        assertTrue(blade.stream().anyMatch(c -> c.contains("pos(0.0, 0.0, -1.0) tex(0.0, 0.0) color(0, 0, 0, 150)")), blade.toString());
        // Third from last, just before the closing depth mask and pop, the renderer rebinds
        // whatever texture was bound on entry.
        assertEquals("glBindTexture(3553, 77)", blade.get(blade.size() - 3), "the texture bound before, as it was");
        // A dead sword draws nothing, so only the four bracket calls are logged.
        sword.setDead();
        GL11.CALLS.clear();
        new RenderSummonedBlade().doRender(sword, 0, 0, 0, 0, 0);
        assertEquals("[glPushAttrib(286977), glDepthMask(false), glDepthMask(true), glPopAttrib()]", GL11.CALLS.toString());
    }
}
