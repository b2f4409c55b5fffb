// Stand-in for Minecraft (not served by any registry): an entity made of parts; a hit on a part goes to it.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;

public interface IEntityMultiPart {
    /** attackEntityFromPart */
    boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage);
}
