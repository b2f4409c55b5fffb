/*
 * Shows floating numbers over living entities whose health value changes. At the end of each
 * client tick it advances and prunes the existing popoffs, then compares each loaded living
 * entity's current value with the one remembered in the weak map. For each difference it queues a
 * FloatingText, plus a crit word for large losses. During world rendering each queued popoff is
 * drawn as a camera-facing label, placed between its last two tick positions. Game fields are read
 * by reflection under several candidate names, and the map and list are shared by the tick and
 * render handlers.
 */
package com.valsano.damagepopoffs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class PopoffClientHandler {
    /**
     * Weak keys let entities that are no longer referenced drop out without explicit removal. An
     * entity's first sighting only records its value, so nothing pops when an entity comes into
     * view.
     */
    private final WeakHashMap<EntityLivingBase, Float> health = new WeakHashMap<>();
    private final List<FloatingText> popoffs = new ArrayList<>();
    private final CritWords critWords = new CritWords();
    private final Random random = new Random();
    private FontRenderer customFont;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !PopoffConfig.enableDamagePopoffs) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        World world = (World) getField(minecraft, "field_71441_e", "world");

        // With no world, cached values and popoffs are discarded, so nothing from a previous world
        // is compared or drawn once a new one loads.
        if (world == null) {
            health.clear();
            popoffs.clear();
            return;
        }

        // Existing popoffs are advanced before new ones are added, so a popoff spawned this tick
        // first moves on the next tick.
        tickPopoffs();

        List<?> entities = (List<?>) getField(world, "field_72996_f", "loadedEntityList", "entities");
        if (entities == null) {
            return;
        }

        for (Object entry : entities) {
            if (entry instanceof EntityLivingBase) {
                updateEntity(minecraft, (EntityLivingBase) entry);
            }
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        // Returning early on an empty list also avoids building the custom font before any popoff
        // exists.
        if (!PopoffConfig.enableDamagePopoffs || popoffs.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        RenderManager manager = minecraft.func_175598_ae();
        FontRenderer font = font(minecraft);
        float partialTicks = event.getPartialTicks();

        for (FloatingText popoff : popoffs) {
            popoff.render(manager, font, partialTicks);
        }
    }

    // Compares current health with the last seen value and spawns popoffs on change
    private void updateEntity(Minecraft minecraft, EntityLivingBase entity) {
        // When field_70128_L is set, the entity's entry is removed at once and no popoff is made
        // for it.
        if (entity.field_70128_L) {
            health.remove(entity);
            return;
        }

        float current = entity.func_110143_aJ();
        Float previousValue = health.get(entity);

        if (previousValue == null) {
            health.put(entity, current);
            return;
        }

        float previous = previousValue;
        if (previous == current) {
            return;
        }

        health.put(entity, current);

        // Rounding up turns every change into at least one point. A drop from 20 to 15.5 gives
        // ceil(-4.5) = -4 and amount 4, and a rise from 10 to 10.5 gives delta 1. A loss of 0.3
        // gives ceil(-0.3) = 0, so amount is clamped to 1 and shown with the damage format and
        // colour.
        int delta = (int) Math.ceil(current - previous);
        int amount = Math.max(1, Math.abs(delta));

        AxisAlignedBB box = entity.func_174813_aQ();
        double x = getDoubleField(entity, "field_70165_t", "posX");
        // The height is the top of the bounding box, read through its maxY candidate names.
        // Missing fields read as 0.
        double y = getDoubleField(box, "field_72337_e", "maxY");
        double z = getDoubleField(entity, "field_70161_v", "posZ");

        double spawnX = x + randomSigned(PopoffConfig.spawnRandomHorizontal);
        double spawnY = y - randomPositive(PopoffConfig.spawnRandomVertical);
        double spawnZ = z + randomSigned(PopoffConfig.spawnRandomHorizontal);

        // While the local view mode is 0, changes on every EntityPlayer are recorded above but not
        // shown, so they never appear later either.
        if (entity instanceof EntityPlayer && isFirstPerson(minecraft)) {
            return;
        }

        // If func_110138_aP returns 20, the threshold is (int)(20 / 2.5) = 8. A loss of 8 or more
        // then also spawns a crit word, placed critYOffset above the spawn point rather than
        // damageYOffset.
        if (PopoffConfig.showCritWords && delta < 0 && amount >= (int) (entity.func_110138_aP() / PopoffConfig.critThresholdDivisor)) {
            add(critWords.next(), PopoffConfig.criticalColor, spawnX, spawnY + PopoffConfig.critYOffset, spawnZ);
        }

        // A delta of 0, the clamped case above, counts as damage.
        String format = delta > 0 ? PopoffConfig.healFormat : PopoffConfig.damageFormat;
        int color = delta > 0 ? PopoffConfig.healColor : PopoffConfig.damageColor;

        add(CritWords.format(format, amount), color, spawnX, spawnY + PopoffConfig.damageYOffset, spawnZ);
    }

    private void tickPopoffs() {
        Iterator<FloatingText> iterator = popoffs.iterator();
        while (iterator.hasNext()) {
            FloatingText popoff = iterator.next();
            // The age advances before the check, so with the default lifespan of 12 a popoff is
            // removed during its twelfth tick.
            popoff.tick();
            if (popoff.isDead()) {
                iterator.remove();
            }
        }
    }

    private void add(String text, int color, double x, double y, double z) {
        popoffs.add(new FloatingText(text, color, x, y, z));
    }

    private double randomSigned(double spread) {
        // nextDouble in [0, 1) maps to [-1, 1) before scaling, so a spread of 0.5 gives offsets in
        // [-0.5, 0.5). A zero or negative spread gives no offset.
        return spread <= 0.0D ? 0.0D : (random.nextDouble() * 2.0D - 1.0D) * spread;
    }

    private double randomPositive(double spread) {
        // The result is subtracted from the box top, so vertical jitter only ever lowers the spawn
        // point.
        return spread <= 0.0D ? 0.0D : random.nextDouble() * spread;
    }

    private boolean isFirstPerson(Minecraft minecraft) {
        Object player = getField(minecraft, "field_71439_g", "player");
        GameSettings options = (GameSettings) getField(minecraft, "field_71474_y", "gameSettings");
        // If either object cannot be found this returns false, and player popoffs are shown.
        return player != null && options != null && getIntField(options, "field_74320_O", "thirdPersonView") == 0;
    }

    private FontRenderer font(Minecraft minecraft) {
        if (!PopoffConfig.useCustomFont) {
            return (FontRenderer) getField(minecraft, "field_71466_p", "fontRenderer", "fontRendererObj");
        }

        // The custom renderer is built once and registered with the resource manager so it is
        // reloaded along with other resources. Later calls reuse it.
        if (customFont == null) {
            ResourceLocation location = new ResourceLocation(PopoffConfig.customFontTexture);
            TextureManager textureManager = minecraft.func_110434_K();
            customFont = new FontRenderer(
                    (GameSettings) getField(minecraft, "field_71474_y", "gameSettings"),
                    location,
                    textureManager,
                    false
            );
            ((IReloadableResourceManager) minecraft.func_110442_L()).func_110542_a(customFont);
        }

        return customFont;
    }

    // Tries each candidate field name on the class and its superclasses
    private static Object getField(Object owner, String... names) {
        if (owner == null) {
            return null;
        }

        Class<?> type = owner.getClass();
        while (type != null) {
            for (String name : names) {
                try {
                    // getDeclaredField sees only fields declared on that exact class, hence the
                    // walk up the superclass chain. On each class every candidate name is tried in
                    // order, and null comes back if none match anywhere.
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(owner);
                } catch (ReflectiveOperationException ignored) {
                }
            }
            type = type.getSuperclass();
        }

        return null;
    }

    private static double getDoubleField(Object owner, String... names) {
        Object value = getField(owner, names);
        // Missing or non-numeric values read as 0, so an unreadable position places the popoff at
        // coordinate 0 on that axis.
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0D;
    }

    private static int getIntField(Object owner, String... names) {
        Object value = getField(owner, names);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * A single popoff. tick moves it once per client tick, while render changes its scale once per
     * drawn frame. Motion and scale start from the config values current when it is created.
     */
    private static final class FloatingText {
        private final String text;
        private final int renderColor;

        private double x;
        private double y;
        private double z;
        private double prevX;
        private double prevY;
        private double prevZ;
        /**
         * Field initializers run before the constructor body, so normalizeMotion sees these config
         * values.
         */
        private double motionX = PopoffConfig.initialMotionX;
        private double motionY = PopoffConfig.initialMotionY;
        private double motionZ = PopoffConfig.initialMotionZ;

        private int age;
        private float scale = PopoffConfig.startScale;
        private boolean grow = true;
        private boolean dead;

        FloatingText(String text, int color, double x, double y, double z) {
            this.text = text;
            // Alpha bits are dropped, so the colour passed to the font is plain RGB.
            this.renderColor = color & 0xFFFFFF;
            this.x = x;
            this.y = y;
            this.z = z;
            // Starting the previous position at the spawn point keeps the first frame from
            // interpolating from the world origin.
            this.prevX = x;
            this.prevY = y;
            this.prevZ = z;
            normalizeMotion();
        }

        void tick() {
            prevX = x;
            prevY = y;
            prevZ = z;

            x += motionX;
            y += motionY;
            z += motionZ;

            // With the default gravity of 0.8, each tick removes 0.032 from vertical speed, then
            // 2% drag applies on all three axes.
            motionY -= 0.04D * PopoffConfig.gravity;
            motionX *= 0.98D;
            motionY *= 0.98D;
            motionZ *= 0.98D;

            age++;
            dead = age >= PopoffConfig.lifespan;
        }

        boolean isDead() {
            return dead;
        }

        void render(RenderManager manager, FontRenderer font, float partialTicks) {
            // The pitch is negated in view mode 2 so the text still faces the camera.
            float playerViewX = getFloatField(manager, "field_78732_j", "playerViewX") *
                    (isThirdPersonFrontal(manager) ? -1.0F : 1.0F);
            float playerViewY = -getFloatField(manager, "field_78735_i", "playerViewY");

            // Interpolates between the last two tick positions by partialTicks and subtracts the
            // viewer position, giving a translation relative to the camera.
            float renderX = (float) ((prevX + (x - prevX) * partialTicks) -
                    getDoubleField(manager, "field_78730_l", "viewerPosX", "renderPosX"));
            float renderY = (float) ((prevY + (y - prevY) * partialTicks) -
                    getDoubleField(manager, "field_78731_m", "viewerPosY", "renderPosY"));
            float renderZ = (float) ((prevZ + (z - prevZ) * partialTicks) -
                    getDoubleField(manager, "field_78728_n", "viewerPosZ", "renderPosZ"));

            // Centers the text on the point. A measured width of 20 gives -10 + 1 = -9.
            float textX = -(float) Math.floor(font.func_78256_a(text) / 2.0F) + 1.0F;
            float textY = -(float) Math.floor(getIntField(font, "field_78288_b", "FONT_HEIGHT") / 2.0F) + 1.0F;

            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(renderX, renderY, renderZ);
            GlStateManager.func_179114_b(playerViewY, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(playerViewX, 1.0F, 0.0F, 0.0F);
            // Negative X and Y scale flips the text so it reads upright and unmirrored after the
            // rotations.
            GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);

            double size = scale * PopoffConfig.textScaleFactor;
            // With the defaults, a popoff spawns at 3.0 × 0.008 = 0.024 world units per font
            // pixel.
            GlStateManager.func_179139_a(size, size, size);

            // The current light values are saved so full-bright mode can restore them, keeping
            // later rendering from inheriting maximum brightness.
            float previousLightX = OpenGlHelper.lastBrightnessX;
            float previousLightY = OpenGlHelper.lastBrightnessY;
            if (PopoffConfig.fullBright) {
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 0.003662109F);
            }

            // Shadow pass first, then the coloured text slightly offset in front of it
            font.func_175065_a(text, textX, textY, PopoffConfig.shadowColor & 0xFFFFFF, false);
            // Applied inside the pushed matrix after the shadow pass, so it moves only the
            // coloured pass. The defaults shift it by -0.3 font pixels in X and Y and -0.001 in Z.
            GlStateManager.func_179109_b(
                    PopoffConfig.foregroundOffsetX,
                    PopoffConfig.foregroundOffsetY,
                    PopoffConfig.foregroundOffsetZ
            );
            font.func_175065_a(text, textX, textY, renderColor, false);

            if (PopoffConfig.fullBright) {
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, previousLightX, previousLightY);
            }

            GlStateManager.func_179121_F();

            // From 3.0 at 1.08 per frame, the scale first exceeds 9.0 on frame 15 (3 × 1.08^15 ≈
            // 9.52). It then shrinks by 0.96 per frame until the tick lifespan ends the popoff.
            if (grow) {
                scale *= PopoffConfig.growMultiplier;
                if (scale > PopoffConfig.maxGrowScale) {
                    grow = false;
                }
            } else {
                scale *= PopoffConfig.shrinkMultiplier;
            }
        }

        private boolean isThirdPersonFrontal(RenderManager manager) {
            Object options = getField(manager, "field_78733_k", "options", "gameSettings");
            return options != null && getIntField(options, "field_74320_O", "thirdPersonView") == 2;
        }

        private static float getFloatField(Object owner, String... names) {
            Object value = getField(owner, names);
            return value instanceof Number ? ((Number) value).floatValue() : 0.0F;
        }

        private void normalizeMotion() {
            double length = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);
            // A zero motion vector is left as is, which avoids dividing by zero.
            if (length <= 0.0D) {
                return;
            }

            // Keeps the direction and sets the length to normalizedSpeed. The defaults (0.001,
            // 0.075, 0.001) have a length of about 0.0750, so motionY becomes about 0.120 and each
            // sideways part about 0.0016.
            motionX = motionX / length * PopoffConfig.normalizedSpeed;
            motionY = motionY / length * PopoffConfig.normalizedSpeed;
            motionZ = motionZ / length * PopoffConfig.normalizedSpeed;
        }
    }
}
