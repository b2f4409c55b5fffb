// Stand-in for SlashBlade (not served by any registry): a drive, a crescent slash wave sent from a blade. It flies
// straight along its yaw and pitch at its drive speed and vanishes when its life time is over. It carries its
// damage and whether it hits more than once; the stand-in strikes nothing on its way.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityDrive extends Entity {
    protected EntityLivingBase thrower;
    protected float attackDamage;
    private boolean multiHit;
    private float roll;
    private int lifeTime = 20;

    public EntityDrive(World worldIn) {
        super(worldIn);
    }

    public EntityDrive(World worldIn, EntityLivingBase thrower, float attackDamage, boolean multiHit, float roll) {
        this(worldIn);
        this.thrower = thrower;
        this.attackDamage = attackDamage;
        this.multiHit = multiHit;
        this.roll = roll;
    }

    /** Sets the motion: speed along the drive's yaw and pitch (set its angles first). */
    public void setDriveVector(float speed) {
        float yaw = field_70177_z * (float) Math.PI / 180F, pitch = field_70125_A * (float) Math.PI / 180F;
        field_70159_w = -MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch) * speed;
        field_70181_x = -MathHelper.func_76126_a(pitch) * speed;
        field_70179_y = MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch) * speed;
        syncNames();
    }

    public void setLifeTime(int value) { lifeTime = value; }
    public int getLifeTime() { return lifeTime; }

    public void setIsMultiHit(boolean value) { multiHit = value; }
    public boolean getIsMultiHit() { return multiHit; }

    public void setRoll(float value) { roll = value; }
    public float getRoll() { return roll; }

    public float getAttackDamage() { return attackDamage; }
    public EntityLivingBase getThrower() { return thrower; }

    @Override
    public void onUpdate() {
        super.onUpdate();
        setPosition(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        if (field_70173_aa >= lifeTime) setDead();
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
