/*
 * On a server-side blade hit by a player with the effect in force, and only while the world is not
 * in daytime, spawns one EntityShinken that does not multi-hit. The sword starts at the player and
 * flies along the player's look, not toward the target. Its damage is a fifth of the target's
 * maximum health, and its colour comes from the blade's summoned-sword tag when that is present.
 * It travels one block a tick for 20 ticks.
 */
package mods.heiannkyou.specialeffect;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;
import mods.heiannkyou.entity.EntityShinken;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Special effect of the crescent moon: at night, every blade hit sends a shinken in the blade's
 * colour after the target, for a fifth of the target's maximum health.
 */
public class SELunarChaser implements ISpecialEffect, IRemovable {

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
		return "SELunarChaser";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}
    /**
     * The same filter as the bone crusher: scabbard sequences, None and Noutou are not blade hits.
     */
    private boolean useBlade(ItemSlashBlade.ComboSequence sequence){
        if(sequence.useScabbard ) return false;

        if(sequence == ItemSlashBlade.ComboSequence.None) return false;
        if(sequence == ItemSlashBlade.ComboSequence.Noutou) return false;

        return true;
    }
	@SubscribeEvent
	public void onImpactEffectEvent(SlashBladeEvent.ImpactEffectEvent event) {
		World world = event.user.field_70170_p;
		if(world.field_72995_K) return;
		if(!useBlade(event.sequence)) return;

		if(!SpecialEffects.isPlayer(event.user)) return;
		EntityPlayer player = (EntityPlayer)event.user;
		switch (SpecialEffects.isEffective(player, event.blade , this)){
			case None:
				return;
			default:
				break;
		}

		// Only under the moon.
		if(world.func_72935_r()) return;

		EntityLivingBase target = event.target;
		NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(event.blade);

		// For example, a target with a maximum of 20 health gets a sword that deals 4 damage.
		EntityShinken entity = new EntityShinken(world, player, target.func_110138_aP() * 0.2f, false);
		// Without a colour in the tag the sword takes 0x3333FF, the same value EntityShinken
		// starts with.
		entity.setColor(ItemSlashBlade.SummonedSwordColor.exists(tag) ? ItemSlashBlade.SummonedSwordColor.get(tag) : 0x3333FF);
		entity.setInitialSpeed(1.0f);
		// At 1 block a tick, 20 ticks carry the sword 20 blocks before it is removed.
		entity.setLifeTime(20);
		world.func_72838_d(entity);
	}
}
