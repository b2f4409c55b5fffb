// Stand-in for Minecraft (not served by any registry): the kind of a hit, by its name.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic");
    public final String damageType;

    public DamageSource(String damageTypeIn) { this.damageType = damageTypeIn; }

    public String getDamageType() { return damageType; }
    public String func_76355_l() { return damageType; }

    /** The entity that dealt the hit directly; none for a plain source. */
    public Entity getImmediateSource() { return null; }
    public Entity func_76364_f() { return getImmediateSource(); }

    @Override public String toString() { return "DamageSource(" + damageType + ")"; }

    private boolean fireDamage;

    /** isFireDamage */
    public boolean func_76347_k() { return fireDamage; }
    /** setFireDamage */
    public DamageSource func_76361_j() { fireDamage = true; return this; }

    /** getTrueSource: the entity to blame for the hit; none for a plain source. */
    public Entity func_76346_g() { return null; }
    public Entity getTrueSource() { return func_76346_g(); }

    /** causeMobDamage */
    public static DamageSource func_76358_a(net.minecraft.entity.EntityLivingBase mob) { return new EntityDamageSource("mob", mob); }
    /** causePlayerDamage */
    public static DamageSource func_76365_a(net.minecraft.entity.player.EntityPlayer player) { return new EntityDamageSource("player", player); }
    /** causeIndirectMagicDamage: a hit by source, thrown or sent by indirectEntity */
    public static DamageSource func_76354_b(Entity source, Entity indirectEntity) { return new EntityDamageSourceIndirect("indirectMagic", source, indirectEntity); }
}
