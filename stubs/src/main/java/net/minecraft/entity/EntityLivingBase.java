// Stand-in for Minecraft (not served by any registry): a living entity holds its health and what its hands hold.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private float health;
    private float maxHealth = 20.0F;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        health = getMaxHealth();
    }

    public float getHealth() { return health; }
    public float func_110143_aJ() { return getHealth(); }

    public void setHealth(float value) { health = Math.max(0.0F, Math.min(value, getMaxHealth())); }
    public void func_70606_j(float value) { setHealth(value); }

    public float getMaxHealth() { return maxHealth; }
    public float func_110138_aP() { return getMaxHealth(); }

    /** The stand-in's way to set what the max-health attribute would give. */
    public void setMaxHealth(float value) { maxHealth = value; }

    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public void func_70691_i(float amount) { heal(amount); }

    public ItemStack getHeldItem(EnumHand hand) { return hand == EnumHand.MAIN_HAND ? mainHand : offHand; }
    public ItemStack func_184586_b(EnumHand hand) { return getHeldItem(hand); }
    public ItemStack getHeldItemMainhand() { return mainHand; }
    public ItemStack func_184614_ca() { return mainHand; }
    public ItemStack getHeldItemOffhand() { return offHand; }
    public ItemStack func_184592_cb() { return offHand; }

    public void setHeldItem(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) { setHeldItem(hand, stack); }

    @Override public boolean isEntityAlive() { return !field_70128_L && health > 0.0F; }
}
