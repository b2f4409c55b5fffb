// Stand-in for Minecraft (not served by any registry): a mob that grows up; a negative age is a child.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityLiving {
    private int growingAge;

    public EntityAgeable(World worldIn) { super(worldIn); }

    public int getGrowingAge() { return growingAge; }
    public int func_70874_b() { return growingAge; }
    public void setGrowingAge(int age) { growingAge = age; }
    public void func_70873_a(int age) { setGrowingAge(age); }
    public boolean isChild() { return growingAge < 0; }
    public boolean func_70631_g_() { return isChild(); }
}
