/*
 * Decides whether an entity counts as a test dummy that may still be targeted, matched by exact
 * runtime class name. isAliveOrTargetableDummy treats a dummy as valid even when not alive; for a
 * multipart entity part it judges the parent read from a reflected field instead, and for any
 * other entity it uses the plain alive check.
 */
package com.valsano.slashbladecapcrt;

import java.lang.reflect.Field;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public final class SlashBladeDummyCompat {
    private static final String TEST_DUMMY_CLASS = "testdummy.entity.EntityDummy";
    private static final String MULTIPART_CLASS = "net.minecraft.entity.MultiPartEntityPart";

    private SlashBladeDummyCompat() {
    }

    public static boolean isTargetableDummy(Object target) {
        return target != null && TEST_DUMMY_CLASS.equals(target.getClass().getName());
    }

    public static boolean isTargetableDummyEntity(Entity entity) {
        return isTargetableDummy(entity);
    }

    public static boolean isAliveOrTargetableDummy(Entity entity) {
        if (entity == null) {
            return false;
        }

        if (isTargetableDummyEntity(entity)) {
            return true;
        }

        // Only a part whose exact class name matches has a parent looked up; any other entity gets
        // null here.
        Entity multipartParent = getMultipartParent(entity);
        if (multipartParent != null && multipartParent != entity) {
            // A part whose parent is a dummy stays valid even when that parent is not alive.
            return isTargetableDummyEntity(multipartParent) || multipartParent.func_70089_S();
        }

        return entity.func_70089_S();
    }

    public static boolean shouldSkipDummyKillCount(EntityLivingBase entity) {
        return isTargetableDummy(entity);
    }

    private static Entity getMultipartParent(Entity entity) {
        if (!MULTIPART_CLASS.equals(entity.getClass().getName())) {
            return null;
        }

        // Names are tried in order at each class level, climbing superclasses; a non-Entity or
        // missing value gives null, so the part is judged by itself.
        Object parent = getField(entity, "field_70259_a", "entityDragonObj", "parent");
        return parent instanceof Entity ? (Entity)parent : null;
    }

    private static Object getField(Object target, String... names) {
        Class<?> current = target.getClass();
        while (current != null) {
            for (String name : names) {
                try {
                    Field field = current.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (ReflectiveOperationException ignored) {
                }
            }

            current = current.getSuperclass();
        }

        return null;
    }
}
