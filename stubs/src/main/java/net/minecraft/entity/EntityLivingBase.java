// Stand-in for Minecraft (not served by any registry): a living entity holds its health and what its hands hold.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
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

    /**
     * Forge's heal first posts a LivingHealEvent that may change or cancel the amount; this stub
     * heals directly.
     */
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

    /** attackEntityFrom: a hit takes its amount off the health of a living entity, which dies at 0. Overridden
     *  under this name. */
    public boolean func_70097_a(DamageSource source, float amount) {
        // Minecraft also posts Forge's LivingAttackEvent first and applies hurt grace time, armor
        // and potion reductions; this stub skips all of them, so every positive hit lands in full.
        if (!isEntityAlive() || amount <= 0.0F) return false;
        net.minecraftforge.event.entity.living.LivingHurtEvent hurt = new net.minecraftforge.event.entity.living.LivingHurtEvent(this, source, amount);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(hurt)) return false; // Forge: the hurt event may change or stop the damage
        amount = hurt.getAmount();
        if (amount <= 0.0F) return false;
        setHealth(health - amount);
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    /** onDeath: overridden under this name. */
    public void func_70645_a(DamageSource cause) {}

    /**
     * Minecraft's onDeath posts Forge's LivingDeathEvent and drops loot; this stub's does nothing,
     * so a kill only leaves health at 0.
     */
    public void onDeath(DamageSource cause) { func_70645_a(cause); }

    public boolean attackEntityFrom(DamageSource source, float amount) { return func_70097_a(source, amount); }

    @Override public boolean isEntityAlive() { return !field_70128_L && health > 0.0F; }

    /** As in the game, a living entity's update ends with its living update (onLivingUpdate). */
    @Override
    public void onUpdate() {
        super.onUpdate();
        func_70636_d();
    }

    public void onLivingUpdate() {}
    public void func_70636_d() { onLivingUpdate(); }

    public java.util.Random getRNG() { return field_70146_Z; }
    public java.util.Random func_70681_au() { return getRNG(); }

    /** hurtResistantTime, hurtTime: ticks of the last hit's grace and its shake */
    public int field_70172_ad;
    public int field_70737_aN;
    /** swingProgressInt: the tick of the arm swing */
    public int field_110158_av;
    private final java.util.Map<net.minecraft.potion.Potion, net.minecraft.potion.PotionEffect> activePotionsMap = new java.util.LinkedHashMap<>();

    public java.util.Collection<net.minecraft.potion.PotionEffect> getActivePotionEffects() { return activePotionsMap.values(); }
    public java.util.Collection<net.minecraft.potion.PotionEffect> func_70651_bq() { return getActivePotionEffects(); }
    public boolean isPotionActive(net.minecraft.potion.Potion potion) { return activePotionsMap.containsKey(potion); }
    public boolean func_70644_a(net.minecraft.potion.Potion potion) { return isPotionActive(potion); }
    public net.minecraft.potion.PotionEffect getActivePotionEffect(net.minecraft.potion.Potion potion) { return activePotionsMap.get(potion); }
    public net.minecraft.potion.PotionEffect func_70660_b(net.minecraft.potion.Potion potion) { return getActivePotionEffect(potion); }
    public void addPotionEffect(net.minecraft.potion.PotionEffect effect) { activePotionsMap.put(effect.func_188419_a(), effect); }
    public void func_70690_d(net.minecraft.potion.PotionEffect effect) { addPotionEffect(effect); }
    public net.minecraft.potion.PotionEffect removeActivePotionEffect(net.minecraft.potion.Potion potion) { return activePotionsMap.remove(potion); }
    public void removePotionEffect(net.minecraft.potion.Potion potion) { removeActivePotionEffect(potion); }
    public void func_184589_d(net.minecraft.potion.Potion potion) { removePotionEffect(potion); }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
