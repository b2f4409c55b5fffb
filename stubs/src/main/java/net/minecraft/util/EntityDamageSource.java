// Stand-in for Minecraft (not served by any registry): a hit dealt by an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    protected final Entity damageSourceEntity;

    public EntityDamageSource(String damageTypeIn, Entity damageSourceEntityIn) {
        super(damageTypeIn);
        this.damageSourceEntity = damageSourceEntityIn;
    }

    @Override public Entity getImmediateSource() { return damageSourceEntity; }
    @Override public Entity func_76346_g() { return damageSourceEntity; }
}
