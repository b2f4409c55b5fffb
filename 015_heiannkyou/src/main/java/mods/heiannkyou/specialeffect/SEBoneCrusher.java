/*
 * Reacts to SlashBlade's impact event on the server only. The hit must come from a blade sequence,
 * the user must be a player, and the effect must be in force on the blade. Only then are two
 * potion effects put on the struck target, each lasting DURATION ticks.
 */
package mods.heiannkyou.specialeffect;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Special effect that crushes the bones of what the blade hits: the target is slowed (Slowness II)
 * and weakened for three seconds.
 */
public class SEBoneCrusher implements ISpecialEffect, IRemovable {

	/**
	 * How long both effects last, in ticks.
	 */
	private static final int DURATION = 60;

	@Override
	public boolean canCopy(ItemStack stack) {
		return false;
	}

	@Override
	public boolean canRemoval(ItemStack stack) {
		return false;
	}

	@Override
	public int getDefaultRequiredLevel() {
		return 1;
	}

	@Override
	public String getEffectKey() {
		return "SEBoneCrusher";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}
    /**
     * Rejects sequences that use the scabbard, the None sequence and Noutou; every other sequence
     * counts as a blade hit.
     */
    private boolean useBlade(ItemSlashBlade.ComboSequence sequence){
        if(sequence.useScabbard ) return false;

        if(sequence == ItemSlashBlade.ComboSequence.None) return false;
        if(sequence == ItemSlashBlade.ComboSequence.Noutou) return false;

        return true;
    }
	@SubscribeEvent
	public void onImpactEffectEvent(SlashBladeEvent.ImpactEffectEvent event) {
		// The client's copy of the event is ignored, so only the server applies the effects.
		if(event.user.field_70170_p.field_72995_K) return;
		if(!useBlade(event.sequence)) return;

		if(!SpecialEffects.isPlayer(event.user)) return;
		EntityPlayer player = (EntityPlayer)event.user;
		switch (SpecialEffects.isEffective(player, event.blade , this)){
			case None:
				return;
			default:
				break;
		}

		EntityLivingBase target = event.target;
		target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, DURATION, 1));
		target.func_70690_d(new PotionEffect(MobEffects.field_76437_t, DURATION, 0));
	}
}
