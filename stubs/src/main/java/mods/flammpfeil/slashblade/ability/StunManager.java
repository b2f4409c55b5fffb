// Stand-in for SlashBlade (not served by any registry): stuns and freezes a living entity for a number of
// ticks from now, through its mob-effect capability.
package mods.flammpfeil.slashblade.ability;

import mods.flammpfeil.slashblade.capability.MobEffect.CapabilityMobEffectHandler;
import mods.flammpfeil.slashblade.capability.MobEffect.IMobEffectHandler;
import net.minecraft.entity.EntityLivingBase;

public class StunManager {
    public static void setStun(EntityLivingBase target, long duration) {
        IMobEffectHandler handler = target.getCapability(CapabilityMobEffectHandler.MOB_EFFECT, null);
        if (handler != null && target.field_70170_p != null) handler.setStunTimeOut(target.field_70170_p.getTotalWorldTime() + duration);
    }

    public static void setFreeze(EntityLivingBase target, long duration) {
        IMobEffectHandler handler = target.getCapability(CapabilityMobEffectHandler.MOB_EFFECT, null);
        if (handler != null && target.field_70170_p != null) handler.setFreezeTimeOut(target.field_70170_p.getTotalWorldTime() + duration);
    }

    public static void removeStun(EntityLivingBase target) {
        IMobEffectHandler handler = target.getCapability(CapabilityMobEffectHandler.MOB_EFFECT, null);
        if (handler != null) handler.setStunTimeOut(-1);
    }
}
