/*
 * Registers itself on both event buses and acts on the blade's per-tick update event. Only the
 * current blade of a player reaches the removal step, and only when SpecialEffects reports the
 * effect as in force on that blade.
 */
package mods.heiannkyou.specialeffect;

import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Special effect that keeps harmful potions off the player while the blade is held: each tick it
 * removes the same eight effects the heavenly strikes cleanse.
 */
public class SEAvoidPotential implements ISpecialEffect, IRemovable {

	/**
	 * The effect can be neither copied to another blade nor removed from one.
	 */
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
		// SpecialEffects stores the effect under this key, and the start test looks it up by this
		// string.
		return "SEAvoidPotential";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onUpdateItemSlashBlade(SlashBladeEvent.OnUpdateEvent event){
		// Only the blade in hand protects.
		if(!event.isCurrent) return;
		if(!SpecialEffects.isPlayer(event.entity)) return;
		EntityPlayer player = (EntityPlayer)event.entity;
		// Any result other than None lets the effect run.
		switch (SpecialEffects.isEffective(player, event.blade , this)){
			case None:
				return;
			default:
				break;
		}

		player.func_184589_d(MobEffects.field_76421_d);
		player.func_184589_d(MobEffects.field_76419_f);
		player.func_184589_d(MobEffects.field_76431_k);
		player.func_184589_d(MobEffects.field_76440_q);
		player.func_184589_d(MobEffects.field_76438_s);
		player.func_184589_d(MobEffects.field_76437_t);
		player.func_184589_d(MobEffects.field_76436_u);
		player.func_184589_d(MobEffects.field_82731_v);
	}
}
