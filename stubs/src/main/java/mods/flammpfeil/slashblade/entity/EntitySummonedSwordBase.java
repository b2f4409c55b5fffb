// Stand-in for SlashBlade (not served by any registry): a summoned sword of a blade's owner, drawn in the
// blade's summoned-sword colour.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySummonedSwordBase extends Entity {
    protected EntityLivingBase thrower;
    protected float attackDamage;
    private int color = 0x3333FF;

    public EntitySummonedSwordBase(World worldIn) {
        super(worldIn);
    }

    public EntitySummonedSwordBase(World worldIn, EntityLivingBase thrower, float attackDamage) {
        super(worldIn);
        this.thrower = thrower;
        this.attackDamage = attackDamage;
    }

    public int getColor() { return color; }

    public void setColor(int value) { color = value; }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
