// Stand-in for Minecraft (not served by any registry): the wither's skull, a fireball. Made by a shooter, it
// starts at the shooter and speeds up along the direction given; an invulnerable skull is the blue one.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityWitherSkull extends Entity {
    public EntityLivingBase shootingEntity;
    public double field_70232_b, field_70233_c, field_70230_d;
    private boolean invulnerable;

    public EntityWitherSkull(World worldIn) {
        super(worldIn);
        width = 0.3125F;
        height = field_70131_O = 0.3125F;
    }

    public EntityWitherSkull(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        this(worldIn);
        shootingEntity = shooter;
        setLocationAndAngles(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        double d = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        if (d > 0) {
            field_70232_b = accelX / d * 0.1D;
            field_70233_c = accelY / d * 0.1D;
            field_70230_d = accelZ / d * 0.1D;
        }
    }

    /** Blue skull: it cannot be destroyed and breaks any block it hits. */
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean value) { invulnerable = value; }
    public void func_82343_e(boolean value) { setInvulnerable(value); }

    /** One tick of flight: it moves by its motion, which grows by the acceleration. */
    @Override
    public void onUpdate() {
        super.onUpdate();
        field_70159_w += field_70232_b;
        field_70181_x += field_70233_c;
        field_70179_y += field_70230_d;
        setPosition(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
