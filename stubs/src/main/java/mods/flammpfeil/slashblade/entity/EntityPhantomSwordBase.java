// Stand-in for SlashBlade (not served by any registry): a phantom sword, thrown by its thrower with some damage.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityPhantomSwordBase extends Entity {
    protected EntityLivingBase thrower;
    protected float attackDamage;

    public EntityPhantomSwordBase(World worldIn) {
        super(worldIn);
        this.width = 0.5F;
        this.height = 0.5F;
    }

    public EntityPhantomSwordBase(World worldIn, EntityLivingBase thrower, float attackDamage) {
        this(worldIn);
        this.thrower = thrower;
        this.attackDamage = attackDamage;
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
