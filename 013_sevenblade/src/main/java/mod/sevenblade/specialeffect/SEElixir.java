package mod.sevenblade.specialeffect;

import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Special effect of the seven blades: while the blade is held, it works as an elixir and mends the
 * player by one health point each second.
 */
public class SEElixir implements ISpecialEffect, IRemovable {

	/** Ticks between two heals. */
	private static final int INTERVAL = 20;
	private static final float HEAL = 1.0f;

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
		return 7;
	}

	@Override
	public String getEffectKey() {
		return "SEElixir";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onUpdateItemSlashBlade(SlashBladeEvent.OnUpdateEvent event){
		// Only the blade in hand heals.
		if(!event.isCurrent) return;
		if(!SpecialEffects.isPlayer(event.entity)) return;
		EntityPlayer player = (EntityPlayer)event.entity;
		// Only once the player's level reaches the required one.
		if(SpecialEffects.isEffective(player, event.blade, this) != SpecialEffects.State.Effective) return;

		if(player.field_70173_aa % INTERVAL != 0) return;
		if(player.func_110143_aJ() >= player.func_110138_aP()) return;
		player.func_70691_i(HEAL);
	}
}
