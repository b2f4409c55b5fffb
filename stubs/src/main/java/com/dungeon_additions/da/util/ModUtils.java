// Stand-in for Dungeon Additions (not served by any registry): its helpers. An area impact hits every living
// entity within the radius of a point, but the actor, with the amount the callback gives for it (input when
// there is no callback). The stand-in does not use arenaSize and arrange.
package com.dungeon_additions.da.util;

import java.util.ArrayList;
import java.util.function.Function;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;

public class ModUtils {
    public static void handleAreaImpact(float input, Function<Entity, Float> getEntityDamageAmount, Entity actor, Vec3d pos,
                                        DamageSource source, float radius, int arenaSize, boolean arrange) {
        for (Entity e : new ArrayList<>(actor.field_70170_p.field_72996_f)) {
            if (e == actor || !(e instanceof EntityLivingBase)) continue;
            double dx = e.field_70165_t - pos.x, dy = e.field_70163_u - pos.y, dz = e.field_70161_v - pos.z;
            if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
            Float amount = getEntityDamageAmount == null ? Float.valueOf(input) : getEntityDamageAmount.apply(e);
            if (amount != null && amount > 0.0F) ((EntityLivingBase) e).func_70097_a(source, amount);
        }
    }
}
