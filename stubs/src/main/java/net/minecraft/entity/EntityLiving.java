// Stand-in for Minecraft (not served by any registry): a mob, with its AI switch, persistence and attack target.
package net.minecraft.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    private boolean noAI;
    private boolean persistenceRequired;
    private EntityLivingBase attackTarget;

    public EntityLiving(World worldIn) { super(worldIn); }

    public void setNoAI(boolean disable) { noAI = disable; }
    public void func_94061_f(boolean disable) { setNoAI(disable); }
    public boolean isAIDisabled() { return noAI; }
    public boolean func_175446_cd() { return isAIDisabled(); }

    public void enablePersistence() { persistenceRequired = true; }
    public void func_110163_bv() { enablePersistence(); }
    public boolean isNoDespawnRequired() { return persistenceRequired; }
    public boolean func_104002_bU() { return isNoDespawnRequired(); }

    public EntityLivingBase getAttackTarget() { return attackTarget; }
    public EntityLivingBase func_70638_az() { return attackTarget; }
    public void setAttackTarget(EntityLivingBase target) { attackTarget = target; }
    public void func_70624_b(EntityLivingBase target) { setAttackTarget(target); }

    /** onInitialSpawn: what a mob is given when it first spawns. */
    public IEntityLivingData onInitialSpawn(DifficultyInstance difficulty, IEntityLivingData livingdata) { return livingdata; }
    /**
     * Minecraft's onInitialSpawn, which this alias calls, adds a random follow-range bonus and may
     * make the mob left-handed; this stub returns livingdata untouched.
     */
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData livingdata) { return onInitialSpawn(difficulty, livingdata); }
}
