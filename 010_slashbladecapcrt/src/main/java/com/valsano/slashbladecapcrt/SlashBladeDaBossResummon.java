/*
 * Stores a per-entity flag under the key NoDAResummonBlock in the entity's persistent data
 * compound. setBlocked writes it on the root compound. shouldBlock, also reached through
 * isBlocked, reads it back from the root or from a nested compound.
 */
package com.valsano.slashbladecapcrt;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;

public final class SlashBladeDaBossResummon {
    public static final String KEY = "NoDAResummonBlock";

    private SlashBladeDaBossResummon() {}

    /**
     * The key on the root compound decides, enabled or not. The nested ForgeData compound is
     * consulted only when the root has none.
     */
    public static boolean shouldBlock(EntityLivingBase entity) {
        if (entity == null) {
            return false;
        }
        NBTTagCompound root = entity.getEntityData();
        if (root.func_74764_b(KEY)) {
            return hasEnabledKey(root);
        }
        if (root.func_74764_b("ForgeData")) {
            return hasEnabledKey(root.func_74775_l("ForgeData"));
        }
        return false;
    }

    public static void setBlocked(EntityLivingBase entity, boolean blocked) {
        if (entity == null) {
            return;
        }
        entity.getEntityData().func_74757_a(KEY, blocked);
    }

    public static boolean isBlocked(EntityLivingBase entity) {
        return shouldBlock(entity);
    }

    /**
     * Null data or a failed presence check yields false. Otherwise either read of the key being
     * true or nonzero is enough.
     */
    private static boolean hasEnabledKey(NBTTagCompound data) {
        return data != null
            && data.func_74764_b(KEY)
            && (data.func_74767_n(KEY) || data.func_74762_e(KEY) != 0);
    }
}
