// Stand-in for SlashBlade (not served by any registry): the mob-effect capability, which SlashBlade attaches
// to every living entity when it is made.
package mods.flammpfeil.slashblade.capability.MobEffect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "flammpfeil.slashblade")
public class CapabilityMobEffectHandler {
    public static final Capability<IMobEffectHandler> MOB_EFFECT = new Capability<>(IMobEffectHandler.class.getName(), MobEffect::new);

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof EntityLivingBase)) return;
        IMobEffectHandler handler = MOB_EFFECT.getDefaultInstance();
        event.addCapability(new ResourceLocation("flammpfeil.slashblade", "mobeffect"), new ICapabilityProvider() {
            @Override public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return capability == MOB_EFFECT; }

            @SuppressWarnings("unchecked")
            @Override public <T> T getCapability(Capability<T> capability, EnumFacing facing) { return capability == MOB_EFFECT ? (T) handler : null; }
        });
    }

    public static class MobEffect implements IMobEffectHandler {
        private long stunTimeOut = -1;
        private long freezeTimeOut = -1;

        @Override public long getStunTimeOut() { return stunTimeOut; }
        @Override public void setStunTimeOut(long timeout) { stunTimeOut = timeout; }
        @Override public boolean isStun(long now, long limit) { return stunTimeOut > now && stunTimeOut - now <= limit; }
        @Override public long getFreezeTimeOut() { return freezeTimeOut; }
        @Override public void setFreezeTimeOut(long timeout) { freezeTimeOut = timeout; }
        @Override public boolean isFreeze(long now, long limit) { return freezeTimeOut > now && freezeTimeOut - now <= limit; }
    }
}
