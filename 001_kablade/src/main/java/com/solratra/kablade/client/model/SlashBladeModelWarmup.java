/*
 * As an event listener, it counts END client ticks and then makes a single pass over
 * BladeRegistry. Texture and model locations are deduplicated by their string form. Each location
 * is handed to AddonSlashBladeWarmup's private static steps through reflection, and the results
 * are summed into one log line. The done flag and the countdown live on the instance, so each
 * registered instance runs exactly once.
 */
package com.solratra.kablade.client.model;

import com.solratra.kablade.Main;
import com.solratra.kablade.config.ModConfig;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.client.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Warms SlashBlade's own named blades (its BladeRegistry) through its own API, once, on the same 41st END client
 * tick as AddonSlashBladeWarmup. Textures are bound and models loaded and prewarmed by AddonSlashBladeWarmup's
 * own steps (bindTexture and prewarmAllGroups), so both warm the same way. EnableSlashBladeTextureWarmup and
 * EnableSlashBladeModelWarmup switch the two halves. Loaded by name from ClientProxy only when SlashBlade is there.
 */
public final class SlashBladeModelWarmup {
    private int delayTicks = 40;
    private boolean done;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || this.done) {
            return;
        }
        // Post-decrement: starting at 40, the counter reads 40 down to 1 on the first 40 END ticks
        // and returns each time. On the 41st it reads 0 and falls through.
        if (this.delayTicks-- > 0) {
            return;
        }
        // One-shot even if warmup throws.
        this.done = true;
        warmup();
    }

    private void warmup() {
        boolean warmModels = ModConfig.GeneralConf.EnableSlashBladeModelWarmup;
        boolean warmTextures = ModConfig.GeneralConf.EnableSlashBladeTextureWarmup;
        if (!warmModels && !warmTextures) {
            return;
        }
        long start = System.currentTimeMillis();
        // The sets hold location strings, so a texture or model shared by several blades is warmed
        // once. Each such blade still counts in blades.
        Set<String> textures = new HashSet<String>();
        Set<String> models = new HashSet<String>();
        int blades = 0;
        int textureCount = 0;
        int modelCount = 0;
        int groupCount = 0;
        int vboCount = 0;
        int failureCount = 0;

        for (ItemStack stack : SlashBlade.BladeRegistry.values()) {
            // Null stacks, empty stacks and items that are not ItemSlashBlade are skipped without
            // counting.
            if (stack == null || stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemSlashBlade)) {
                continue;
            }
            blades++;
            try {
                if (warmTextures) {
                    ResourceLocationRaw texture = ItemSlashBlade.getModelTexture(stack);
                    // Short-circuit order: a repeated location never calls bindTexture, and a
                    // texture counts only when the step returns exactly Boolean.TRUE.
                    if (texture != null && textures.add(texture.toString())
                            && Boolean.TRUE.equals(callAddonStep("bindTexture", ResourceLocationRaw.class, texture))) {
                        textureCount++;
                    }
                }
                if (warmModels) {
                    ResourceLocationRaw location = ItemSlashBlade.getModelLocation(stack);
                    if (location != null && models.add(location.toString())) {
                        WavefrontObject model = BladeModelManager.getInstance().getModel(location);
                        if (model != null) {
                            modelCount++;
                            // The step's result is read as a pair. Index 0 is the number of groups
                            // and index 1 is the number of vertex buffers built, and both are
                            // added to the totals.
                            int[] groupVboCounts = (int[]) callAddonStep("prewarmAllGroups", WavefrontObject.class, model);
                            groupCount += groupVboCounts[0];
                            vboCount += groupVboCounts[1];
                        }
                    }
                }
            } catch (Throwable ex) {
                failureCount++;
                if (Main.logger != null) {
                    Main.logger.debug("SlashBlade warmup skipped stack {}", stack, ex);
                }
            }
        }

        if (Main.logger != null) {
            Main.logger.info(
                    "SlashBlade warmup finished: blades={}, models={}, textures={}, groups={}, vbos={}, failures={}, elapsed={}ms",
                    blades, modelCount, textureCount, groupCount, vboCount, failureCount, System.currentTimeMillis() - start);
        }
    }

    /**
     * Each call looks the private step up by its name and single parameter type. It then opens
     * access and invokes it with a null receiver because the steps are static. A failure inside
     * the step comes back wrapped in InvocationTargetException, which the caller's catch counts.
     */
    private static Object callAddonStep(String name, Class<?> parameterType, Object argument) throws ReflectiveOperationException {
        Method step = AddonSlashBladeWarmup.class.getDeclaredMethod(name, parameterType);
        step.setAccessible(true);
        return step.invoke(null, argument);
    }
}
