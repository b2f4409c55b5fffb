/*
 * Exposes screen editing to CraftTweaker scripts as mods.battouarena.Screen. Each property setter
 * has an overload without an id that targets the default screen. Each call edits the shared entry
 * through ArenaScreenState.get, which creates it if the id is new, and then only marks the network
 * state dirty, so the change reaches clients at the next syncIfDirty.
 */
package com.valsano.arena;

import crafttweaker.annotations.ZenRegister;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

@ZenRegister
@ZenClass("mods.battouarena.Screen")
public final class ArenaScreenTweaker {

    private ArenaScreenTweaker() {}

    @ZenMethod public static void setVisible(boolean visible) { setVisible(ArenaScreenState.DEFAULT_ID, visible); }
    @ZenMethod public static void setVisible(String screenId, boolean visible) { ArenaScreenState.get(screenId).visible = visible; ArenaScreenNetwork.markDirty(); }

    @ZenMethod public static void setPosition(double x, double y, double z) { setPosition(ArenaScreenState.DEFAULT_ID, x, y, z); }
    @ZenMethod public static void setPosition(String screenId, double x, double y, double z) { ArenaScreenState.Entry entry = ArenaScreenState.get(screenId); entry.x = x; entry.y = y; entry.z = z; ArenaScreenNetwork.markDirty(); }

    @ZenMethod public static void setTextScale(double scale) { setTextScale(ArenaScreenState.DEFAULT_ID, scale); }
    /**
     * Scale is clamped to at least 0.05, so 0 and −1 both become 0.05.
     */
    @ZenMethod public static void setTextScale(String screenId, double scale) { ArenaScreenState.get(screenId).textScale = Math.max(0.05D, scale); ArenaScreenNetwork.markDirty(); }

    @ZenMethod public static void setText(String text) { setText(ArenaScreenState.DEFAULT_ID, text); }
    /**
     * Null is stored as an empty string; a literal backslash-n in the text becomes a line break
     * when rendered.
     */
    @ZenMethod public static void setText(String screenId, String text) { ArenaScreenState.get(screenId).text = text == null ? "" : text; ArenaScreenNetwork.markDirty(); }

    @ZenMethod public static void setTextColor(int color) { setTextColor(ArenaScreenState.DEFAULT_ID, color); }
    @ZenMethod public static void setTextColor(String screenId, int color) { ArenaScreenState.get(screenId).textColor = color; ArenaScreenNetwork.markDirty(); }

    @ZenMethod public static void setTextShadow(boolean shadow) { setTextShadow(ArenaScreenState.DEFAULT_ID, shadow); }
    @ZenMethod public static void setTextShadow(String screenId, boolean shadow) { ArenaScreenState.get(screenId).textShadow = shadow; ArenaScreenNetwork.markDirty(); }

    /**
     * Removing the default id resets that screen instead of deleting it.
     */
    @ZenMethod public static void remove(String screenId) { ArenaScreenState.remove(screenId); ArenaScreenNetwork.markDirty(); }
    @ZenMethod public static void reset() { ArenaScreenState.reset(); ArenaScreenNetwork.markDirty(); }
}
