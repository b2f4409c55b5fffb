/*
 * Listens on Forge's LivingHurtEvent, which fires for every hurt living entity, and keeps only
 * damage whose source entity is a server player. That player must hold a SlashBlade in the main
 * hand with this effect in force on it. The event's amount is then scaled in place, so the raised
 * value is what goes on to the damage step.
 */
package mods.heiannkyou.specialeffect;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Special effect of a berserker: while the player holding the blade is at half health or below,
 * the damage they deal is raised by half.
 */
public class SEBerserkerSoul implements ISpecialEffect, IRemovable {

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
		return "SEBerserkerSoul";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void EntityPlayerHurtMobEvent(LivingHurtEvent event){
		// The entity the damage source reports must be a server player; every other source leaves
		// the amount unchanged.
		if(!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;
		EntityPlayerMP player =(EntityPlayerMP) event.getSource().func_76346_g();
		if(player.field_70170_p.field_72995_K) return;
		if(player.func_184614_ca().func_190926_b()) return;
		if(!(player.func_184614_ca().func_77973_b() instanceof ItemSlashBlade)) return;
		switch (SpecialEffects.isEffective(player, player.func_184614_ca() , this)){
			case None:
				return;
			default:
				break;
		}

		// For example, 10 damage at 8 of 20 health becomes 15.
		if(player.func_110143_aJ() <= player.func_110138_aP() * 0.5f){
			// The comparison includes the boundary: at exactly half health, 10 of 20, the damage
			// is still raised.
			event.setAmount(event.getAmount() * 1.5f);
		}
	}
}
