// Stand-in for Minecraft (not served by any registry): a hit dealt by one entity (a projectile) on behalf of
// another, which is blamed for it.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource {
    private final Entity indirectEntity;

    public EntityDamageSourceIndirect(String damageTypeIn, Entity source, Entity indirectEntityIn) {
        super(damageTypeIn, source);
        this.indirectEntity = indirectEntityIn;
    }

    @Override public Entity func_76346_g() { return indirectEntity; }
}
