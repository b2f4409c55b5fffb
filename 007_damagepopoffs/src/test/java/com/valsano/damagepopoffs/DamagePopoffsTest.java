/*
 * Drives the damage-popoff client code inside a test host. Each test spawns a mob, changes a
 * health value and advances loader ticks, then renders one frame and reads back what the font
 * renderer and GL11 recorded. mob() and tick() move the shared world forward. frame() and texts()
 * clear the recording lists before each render, so assertions see one frame only. Tests share the
 * host's Minecraft instance and the static PopoffConfig fields, so they place mobs at different x
 * positions, remove them afterwards and put back any player, view or config value they change.
 */
package com.valsano.damagepopoffs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.resources.FolderResourcePack;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.launchwrapper.InHost;
import net.minecraftforge.fml.common.Loader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lwjgl.opengl.GL11;

@ExtendWith(InHost.class)
class DamagePopoffsTest {
    /**
     * The complete built-in crit word list. A crit line in the default format must be one of these
     * followed by "!".
     */
    private static final List<String> BUILT_IN = Arrays.asList("AIEEE", "ARRGH", "AWK", "BAM", "BIFF", "BLOOP", "BLURP",
            "BONK", "CLANK", "CLASH", "CRASH", "EEE-YOW", "GLIPP", "KAPOW", "OUCH", "POW", "SPLAT", "THWACK", "WHAM", "ZAP");
    private final Minecraft mc = Minecraft.getMinecraft();

    /**
     * Waiting lifespan plus one ticks lets the code record the new mob's health without drawing a
     * popoff. It also lets any popoff left by an earlier test expire, so the next frame starts
     * empty.
     */
    private EntityLivingBase mob(double x) {
        EntityLivingBase mob = new EntityLivingBase(mc.world) {};
        mob.setPosition(x, 64.0D, 0.0D);
        mc.world.spawnEntity(mob);
        tick(PopoffConfig.lifespan + 1); // first sight; older popoffs die
        return mob;
    }

    private static void tick(int n) {
        // Each step is one full loader tick, the unit in which health changes are noticed and
        // popoff age is counted.
        for (int i = 0; i < n; i++) Loader.instance().tick();
    }

    /** One frame; answers the strings the font renderer was asked to draw. */
    private List<FontRenderer.Drawn> frame() {
        // Both recording lists are static and grow with every render. Clearing them first makes
        // indexes such as GL11.CALLS.get(1) refer to this frame. The result is copied so that the
        // next frame's clear does not empty it.
        FontRenderer.DRAWN.clear();
        GL11.CALLS.clear();
        mc.renderFrame(1.0F);
        return new ArrayList<>(FontRenderer.DRAWN);
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        // Drops the shadow pass and anything drawn in colour 0, leaving one entry per popoff line
        // in the form text#hex. For example, a main pass of "1" in 0xFF5555 becomes "1#ff5555".
        for (FontRenderer.Drawn d : frame()) if (!d.dropShadow && d.color != 0) out.add(d.text + "#" + Integer.toHexString(d.color));
        return out;
    }

    /**
     * The host already ran the mod's start, so the config file exists with 31 keys. A one-point
     * hit (20 to 19) shows a red "1" only if the client handler was registered.
     */
    @Test
    void startLoadsConfigAndRegistersHandler() throws Exception {
        Properties written = new Properties();
        written.load(Files.newInputStream(new File("config/customdamagepopoffs.cfg").toPath()));
        assertEquals(31, written.size());
        EntityLivingBase mob = mob(100.0D);
        mob.setHealth(19.0F);
        tick(1);
        assertEquals(Arrays.asList("1#ff5555"), texts(), "the client handler is on the event bus");
        mc.world.removeEntity(mob);
    }

    @Test
    void configReadsOverDefaultsAndWritesBack() throws Exception {
        File file = new File("config/customdamagepopoffs.cfg");
        byte[] before = Files.readAllBytes(file.toPath());
        try {
            // The lines are written as ISO-8859-1, the encoding Properties.load reads.
            Files.write(file.toPath(), "lifespan=20\ngravity=heavy\ndamageColor=#0000FF\nhealColor=FFFFFFFF\nshowCritWords=yes\n".getBytes(StandardCharsets.ISO_8859_1));
            PopoffConfig.load();
            assertEquals(20, PopoffConfig.lifespan);
            assertEquals(0.8F, PopoffConfig.gravity, "does not parse: default kept");
            // A leading # is accepted, so "#0000FF" reads as 0x0000FF.
            assertEquals(0x0000FF, PopoffConfig.damageColor);
            assertEquals(0x55FF55, PopoffConfig.healColor, "past 7FFFFFFF: default kept");
            // "yes" ends as false.
            assertEquals(false, PopoffConfig.showCritWords);
            Properties merged = new Properties();
            merged.load(Files.newInputStream(file.toPath()));
            // Load writes the file back with all 31 keys. A user's text is kept even when it did
            // not parse ("heavy"), and keys absent from the file get their default, e.g.
            // critFormat "%s!".
            assertEquals(31, merged.size());
            assertEquals("heavy", merged.getProperty("gravity"));
            assertEquals("20", merged.getProperty("lifespan"));
            assertEquals("%s!", merged.getProperty("critFormat"));
        } finally {
            // Restoring the old bytes and reloading puts the static config back for the tests that
            // follow.
            Files.write(file.toPath(), before);
            PopoffConfig.load();
        }
    }

    @Test
    void healthChangesGivePopoffs() {
        EntityLivingBase mob = mob(10.0D);
        tick(1);
        assertEquals(0, frame().size(), "first sight gives none");
        mob.setHealth(11.5F); // 20 -> 11.5: 8 >= 20 / 2.5
        tick(1);
        List<String> drawn = texts();
        // One hit gives two lines: the crit word in 0xFFAA00 drawn first, then the damage number
        // in 0xFF5555. The 8.5-point drop is shown as 8.
        assertEquals(2, drawn.size());
        String crit = drawn.get(0);
        assertTrue(crit.endsWith("!#ffaa00") && BUILT_IN.contains(crit.substring(0, crit.indexOf("!#"))), crit);
        assertEquals("8#ff5555", drawn.get(1));
        // Waiting a full lifespan clears the earlier popoffs, so the next frame holds only the
        // heal.
        tick(PopoffConfig.lifespan);
        mob.setHealth(14.5F);
        tick(1);
        // 11.5 to 14.5 is a 3-point heal, drawn in 0x55FF55.
        assertEquals(Arrays.asList("3#55ff55"), texts(), "a heal, no crit");
        tick(PopoffConfig.lifespan);
        // A drop of 0.2 is shown as 1. The player also loses 8 health in the same tick but gets no
        // popoff.
        mob.setHealth(14.3F);
        mc.player.setHealth(12.0F);
        tick(1);
        assertEquals(Arrays.asList("1#ff5555"), texts(), "at least 1; the player is skipped in first person");
        mob.setHealth(5.0F);
        // Both world fields are set to null, so the tick sees no world whichever of the two the
        // code reads.
        mc.world = null;
        mc.field_71441_e = null;
        tick(1);
        // The world is put back before rendering so the frame can run. The 14.3-to-5 change made
        // while it was gone gives nothing.
        mc.world = mc.field_71441_e = (net.minecraft.client.multiplayer.WorldClient) mob.world;
        assertEquals(0, frame().size(), "without a world all is cleared");
        // The world-less tick cleared the recorded healths, so 5 to 1 counts as a first sight and
        // draws nothing.
        mob.setHealth(1.0F);
        tick(1);
        assertEquals(0, frame().size(), "seen for the first time again");
        mob.setDead();
        mc.world.removeEntity(mob);
        mc.player.setHealth(20.0F);
    }

    @Test
    void popoffRisesFallsAndDies() {
        EntityLivingBase mob = mob(20.0D);
        mob.setHealth(18.0F);
        tick(1);
        // The start velocity is the direction (0.001, 0.075, 0.001) scaled to length 0.12, so my ≈
        // 0.11998 and mx ≈ 0.0016. The start y is the mob's y plus 1.8 plus 0.5.
        double len = Math.sqrt(0.001 * 0.001 * 2 + 0.075 * 0.075);
        double y = 64.0D + 1.8F + 0.5D, my = 0.075D / len * 0.12D, mx = 0.001D / len * 0.12D, x = 20.0D;
        // Each loop pass models one tick: move by the velocity, subtract 0.04 × gravity 0.8 from
        // my, then damp both by 0.98. First step: y ≈ 66.41998, and my becomes (0.11998 − 0.032) ×
        // 0.98 ≈ 0.0862.
        for (int age = 0; age < PopoffConfig.lifespan; age++) {
            frame();
            // The second GL call of the frame is the popoff's translation. Stripping everything
            // but digits, dots, commas, E and minus leaves "x,y,z".
            String[] at = GL11.CALLS.get(1).replaceAll("[^0-9.,E-]", "").split(",");
            assertEquals(x, Double.parseDouble(at[0]), 1e-4, "x at age " + age);
            assertEquals(y, Double.parseDouble(at[1]), 1e-4, "y at age " + age);
            tick(1);
            x += mx; y += my;
            my -= 0.04D * 0.8F;
            mx *= 0.98D; my *= 0.98D;
        }
        assertEquals(0, frame().size(), "gone after its lifespan");
        mc.world.removeEntity(mob);
    }

    @Test
    void popoffIsDrawnFacingTheViewer() {
        EntityLivingBase mob = mob(30.0D);
        mob.setHealth(19.0F);
        tick(1);
        mc.player.rotationYaw = mc.player.field_70177_z = 30.0F;
        mc.player.rotationPitch = mc.player.field_70125_A = 10.0F;
        OpenGlHelper.lastBrightnessX = 7.0F;
        OpenGlHelper.lastBrightnessY = 9.0F;
        List<FontRenderer.Drawn> drawn = frame();
        List<String> calls = new ArrayList<>(GL11.CALLS);
        calls.remove(1); // the position
        // The size at the popoff's first frame: 3.0 times 0.008.
        String size = String.valueOf(3.0F * 0.008D);
        // Expected order: rotate by minus yaw and by pitch to face the viewer, flip x and y,
        // scale, set the lightmap, draw the black shadow, shift by (-0.3, -0.3, -0.001), draw the
        // coloured text, restore the lightmap to lastBrightnessX/Y (7, 9), then pop.
        assertEquals(Arrays.asList("glPushMatrix()", "glRotatef(-30.0, 0.0, 1.0, 0.0)", "glRotatef(10.0, 1.0, 0.0, 0.0)",
                "glScalef(-1.0, -1.0, 1.0)", "glScaled(" + size + ", " + size + ", " + size + ")",
                "glMultiTexCoord2f(33985, 240.0, 0.003662109)", "drawString \"1\" at (-2.0, -3.0) #000000",
                "glTranslatef(-0.3, -0.3, -0.001)", "drawString \"1\" at (-2.0, -3.0) #FF5555",
                "glMultiTexCoord2f(33985, 7.0, 9.0)", "glPopMatrix()"), calls, "shadow first; lightmap set and restored");
        assertEquals(2, drawn.size());
        // The expected scale changes per rendered frame, not per tick. It grows by 1.08 while the
        // previous value is at most 9, then shrinks by 0.96. 3 × 1.08^15 ≈ 9.52 is the first value
        // over 9 and is shown at frame 15; frames 16 to 24 shrink.
        float scale = 3.0F * 1.08F, max = 0.0F;
        boolean grow = true;
        for (int f = 1; f < 25; f++) {
            frame();
            // Index 5 of this frame's GL calls is the glScaled call, compared up to its first
            // comma.
            assertEquals("glScaled(" + scale * 0.008D, GL11.CALLS.get(5).substring(0, GL11.CALLS.get(5).indexOf(',')), "frame " + f);
            max = Math.max(max, scale);
            if (grow) {
                scale *= 1.08F;
                grow = scale <= 9.0F;
            } else {
                scale *= 0.96F;
            }
        }
        assertTrue(max > 9.0F && scale < max, "grows past the maximum, then shrinks");
        // With field_74320_O at 2, the yaw rotation gains 180 and the pitch sign flips: −(30 +
        // 180) = −210 and −10.
        mc.gameSettings.field_74320_O = 2;
        PopoffConfig.fullBright = false;
        frame();
        mc.gameSettings.field_74320_O = 0;
        PopoffConfig.fullBright = true;
        assertEquals("glRotatef(-210.0, 0.0, 1.0, 0.0)", GL11.CALLS.get(2), "seen from the front");
        assertEquals("glRotatef(-10.0, 1.0, 0.0, 0.0)", GL11.CALLS.get(3));
        assertTrue(GL11.CALLS.stream().noneMatch(c -> c.startsWith("glMultiTexCoord2f")), "no lightmap without fullBright");
        PopoffConfig.useCustomFont = true;
        List<FontRenderer.Drawn> custom = frame();
        PopoffConfig.useCustomFont = false;
        assertEquals("customdamagepopoffs:textures/font/ascii.png", custom.get(0).font.locationFontTexture.toString());
        assertEquals(-2.0F, custom.get(0).x, "the custom font's glyph widths were read: centred");
        // Rotations are reset so that later tests render from the default facing.
        mc.player.rotationYaw = mc.player.field_70177_z = 0.0F;
        mc.player.rotationPitch = mc.player.field_70125_A = 0.0F;
        mc.world.removeEntity(mob);
    }

    @Test
    void critWordsFromResourcePackElseBuiltIn() throws Exception {
        // With no pack supplying the words file, a new CritWords falls back to the built-in list,
        // formatted by the default "%s!".
        String word = new CritWords().next();
        assertTrue(word.endsWith("!") && BUILT_IN.contains(word.substring(0, word.length() - 1)), word);
        File pack = Files.createTempDirectory("pack").toFile();
        // Only keys under critword. are taken. The comment line, the blank line and other.key are
        // ignored, so KRAK is the one word next() can return.
        File lang = new File(pack, "assets/customdamagepopoffs/damagepopoffs/data/critwords/en_us.lang");
        lang.getParentFile().mkdirs();
        Files.write(lang.toPath(), "# words\n\ncritword.krak=KRAK\nother.key=NO\n".getBytes(StandardCharsets.UTF_8));
        // Adding the folder to field_110449_ao and refreshing makes the pack part of the active
        // resources.
        mc.field_110449_ao.add(new FolderResourcePack(pack));
        mc.refreshResources();
        CritWords words = new CritWords();
        try {
            assertEquals("KRAK!", words.next());
        } finally {
            // The pack is removed before the format check. The KRAK that follows therefore comes
            // from the list this instance had already read.
            mc.field_110449_ao.remove(mc.field_110449_ao.size() - 1);
            mc.refreshResources();
        }
        // "%d" cannot format a string, so next() falls back to the bare word.
        PopoffConfig.critFormat = "%d";
        try {
            assertEquals("KRAK", words.next(), "read once; a format that does not fit gives the plain word");
        } finally {
            PopoffConfig.critFormat = "%s!";
        }
    }
}
