/*
 * Strips from a list every null element and every element that is the very same object as one in
 * removals, comparing references rather than using equals. It returns whether anything was
 * removed. Null or empty inputs return false without touching the list.
 */
package com.valsano.slashbladecapcrt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class HeiannkyouShinkenFix {
    private HeiannkyouShinkenFix() {
    }

    public static boolean safeRemoveAll(List values, Collection removals) {
        if (values == null || values.isEmpty() || removals == null || removals.isEmpty()) {
            return false;
        }

        boolean changed = false;
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            // Nulls are dropped even when removals holds no null. Each element scans all of
            // removals.
            if (value == null || containsByIdentity(removals, value)) {
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    private static boolean containsByIdentity(Collection values, Object value) {
        for (Object current : values) {
            if (current == value) {
                return true;
            }
        }
        return false;
    }
}
