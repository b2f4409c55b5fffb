// Stand-in for Helios (not served by any registry): the Nameless Champion boss, in one state at a time. Asleep
// it takes no damage; otherwise it takes every hit in full.
package com.unseen.helios.common.entity.entities.boss;

import com.unseen.helios.common.entity.base.EntityHeliosMobBase;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityNamelessChampion extends EntityHeliosMobBase {
    public static final int FIGHTING = 0, IDLE_WAKE = 1, SLEEP_MODE = 2, TRANSFORM_PHASE = 3, DEATH_STATE = 4;
    public int state = FIGHTING;

    public EntityNamelessChampion(World worldIn) { super(worldIn); }

    public boolean isIdleWake() { return state == IDLE_WAKE; }

    public boolean isSleepMode() { return state == SLEEP_MODE; }

    public boolean isTransformPhase() { return state == TRANSFORM_PHASE; }

    public boolean isDeathState() { return state == DEATH_STATE; }

    /** attackEntityFrom */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (isSleepMode()) return false;
        return super.func_70097_a(source, amount);
    }
}
