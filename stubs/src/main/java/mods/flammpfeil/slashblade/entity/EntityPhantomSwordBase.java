// Stand-in for SlashBlade (not served by any registry): a phantom sword, thrown by its thrower with some damage
// and drawn in a colour.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityPhantomSwordBase extends Entity {
    protected EntityLivingBase thrower;
    protected float attackDamage;
    private int color = 0x3333FF;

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

    public int getColor() { return color; }

    public void setColor(int value) { color = value; }
}
