/*
 * Keeps the arena screens as a map from normalized id to Entry in insertion order, with every
 * non-private method locked on the class. Script setters change entries in place through get, the
 * server copies them out with snapshot for sending, and clients replace the whole map with
 * applySnapshot. The default "main" entry is present at all times: the static block, reset, remove
 * and applySnapshot each keep or recreate it.
 */
package com.valsano.arena;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class ArenaScreenState {

    static final String DEFAULT_ID = "main";

    static final class Entry {
        String id = DEFAULT_ID;
        boolean visible = true;
        double x = 163.5D;
        double y = 35.0D;
        double z = 125.5D;
        double textScale = 1.0D;
        String text = "ARENA\nFloor 1";
        int textColor = 0xFFFFFFFF;
        boolean textShadow = true;

        void reset() {
            id = DEFAULT_ID;
            visible = true;
            x = 163.5D;
            y = 35.0D;
            z = 125.5D;
            textScale = 1.0D;
            text = "ARENA\nFloor 1";
            textColor = 0xFFFFFFFF;
            textShadow = true;
        }

        /**
         * Copies give snapshot and applySnapshot entries that later edits to the live map do not
         * reach, and they turn a null or blank id into the default.
         */
        Entry copy() {
            Entry copy = new Entry();
            copy.id = normalizeId(id);
            copy.visible = visible;
            copy.x = x;
            copy.y = y;
            copy.z = z;
            copy.textScale = textScale;
            copy.text = text;
            copy.textColor = textColor;
            copy.textShadow = textShadow;
            return copy;
        }
    }

    private static final Map<String, Entry> SCREENS = new LinkedHashMap<String, Entry>();

    static {
        reset();
    }

    private ArenaScreenState() {}

    /**
     * An unknown id creates a fresh default entry, so setting any property on a new id adds a
     * screen with the default text and position.
     */
    static synchronized Entry get(String id) {
        String key = normalizeId(id);
        Entry entry = SCREENS.get(key);
        if (entry == null) {
            entry = new Entry();
            entry.id = key;
            SCREENS.put(key, entry);
        }
        return entry;
    }

    static synchronized Collection<Entry> all() {
        // Only the list is new; the Entry objects are the live ones, so the renderer sees later
        // edits to them.
        return new ArrayList<Entry>(SCREENS.values());
    }

    static synchronized void remove(String id) {
        String key = normalizeId(id);
        // The default screen is never removed, only reset
        if (DEFAULT_ID.equals(key)) {
            get(DEFAULT_ID).reset();
            return;
        }
        SCREENS.remove(key);
    }

    static synchronized void reset() {
        SCREENS.clear();
        get(DEFAULT_ID).reset();
    }

    static synchronized ArrayList<Entry> snapshot() {
        ArrayList<Entry> out = new ArrayList<Entry>();
        for (Entry entry : SCREENS.values()) {
            out.add(entry.copy());
        }
        return out;
    }

    static synchronized void applySnapshot(Collection<Entry> entries) {
        SCREENS.clear();
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry == null) continue;
                Entry copy = entry.copy();
                copy.id = normalizeId(copy.id);
                // Entries with the same id overwrite each other, so the last one received wins.
                SCREENS.put(copy.id, copy);
            }
        }
        if (!SCREENS.containsKey(DEFAULT_ID)) {
            get(DEFAULT_ID).reset();
        }
    }

    private static String normalizeId(String id) {
        // Null, empty and whitespace-only ids all map to "main"; "  side " becomes "side".
        if (id == null) return DEFAULT_ID;
        String clean = id.trim();
        return clean.isEmpty() ? DEFAULT_ID : clean;
    }
}
