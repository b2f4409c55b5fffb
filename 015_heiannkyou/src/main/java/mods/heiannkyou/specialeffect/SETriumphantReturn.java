/*
 * Rewards a kill made with a SlashBlade by restoring the killer. EntityPlayerKillMobEvent listens
 * on the Forge bus for the experience drop that follows a death. It skips kills with no attacking
 * player, player victims, client worlds and main hands that are empty or hold no SlashBlade, and
 * it needs an effect state other than None. It then heals to full health, refills food when the
 * player needs it and refills air underwater. Last, it plays a sound and shows enchantment, flame
 * and firework particles.
 */
package mods.heiannkyou.specialeffect;

import java.util.Random;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SETriumphantReturn implements ISpecialEffect, IRemovable{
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
		return "SETriumphantReturn";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}
    /**
     * Returns false for scabbard combos and for the None and Noutou states.
     */
    private boolean useBlade(ItemSlashBlade.ComboSequence sequence){
        if(sequence.useScabbard ) return false;

        if(sequence == ItemSlashBlade.ComboSequence.None) return false;
        if(sequence == ItemSlashBlade.ComboSequence.Noutou) return false;

        return true;
    }
	@SubscribeEvent
	public void EntityPlayerKillMobEvent(LivingExperienceDropEvent event){
		if(event.getEntityLiving() == null) return;
		if(event.getAttackingPlayer() == null) return;
		
		// The cast assumes the attacking player is a server-side player.
		EntityPlayerMP player =(EntityPlayerMP) event.getAttackingPlayer();
		
		if(player.func_184614_ca().func_190926_b()){
			return;
		}
		if(player.field_70170_p.field_72995_K) return;
		
		// Killing a server player gives no reward.
		if(event.getEntity() instanceof EntityPlayerMP) return;
		
		if(!(player.func_184614_ca().func_77973_b() instanceof ItemSlashBlade)){
			return;
		}
		ItemStack blade = player.func_184614_ca();
		switch (SpecialEffects.isEffective(player, blade , this)){
			case None:
				return;
			default:
				break;
		}
        
        // Heals exactly the missing health, for example 13 for a player at 7 of 20.
        float healAmount = player.func_110138_aP() - player.func_110143_aJ();
        
        player.func_70691_i(healAmount);
		
        // Food is set to 20 and saturation to 5 only when the player needs food.
        if(player.func_71024_bL().func_75121_c()){
        	player.func_71024_bL().func_75114_a(20);
        	player.func_71024_bL().func_75119_b(5.0f);
        }
        
        if (player.func_70090_H()) {
        	// Sets air to 300 so an underwater player gets a full supply back.
        	player.func_70050_g(300);
		}
        
        // The pitch varies between 1.2 and 2.0, the same spread as the sound in the other effects.
        player.func_184185_a(SoundEvents.field_191263_gW, 0.7f,
                1.6f + (player.func_70681_au().nextFloat() - player.func_70681_au().nextFloat()) * 0.4F);

        if (player.field_70170_p instanceof WorldServer) {
            Random rand = player.func_70681_au();
            for (int i = 0; i < 16; i++) {
            	// Each offset is 0.5 plus a value between -0.75 and 0.75, so points fall from 0.25
            	// below to 1.25 above the player's x, eye height and z.
            	float dx = (float) (player.field_70165_t + 0.5f + (rand.nextFloat() - rand.nextFloat()) * 0.75f);
            	float dy = (float) (player.field_70163_u + player.func_70047_e() + 0.5f + (rand.nextFloat() - rand.nextFloat()) * 0.75f);
            	float dz = (float) (player.field_70161_v + 0.5f + (rand.nextFloat() - rand.nextFloat()) * 0.75f);
                // Each round shares one Gaussian speed between its 3 enchantment and 3 flame
                // particles, spread mostly sideways.
                double particleSpeedX = rand.nextGaussian() * 0.50;
                double particleSpeedY = rand.nextGaussian() * 0.02;
                double particleSpeedZ = rand.nextGaussian() * 0.50;
                ((WorldServer) player.field_70170_p).func_180505_a(EnumParticleTypes.ENCHANTMENT_TABLE, false,
                        dx,dy,dz, 3,
                        particleSpeedX, particleSpeedY, particleSpeedZ, 0D);
                ((WorldServer) player.field_70170_p).func_180505_a(EnumParticleTypes.FLAME, false,
                        dx,dy,dz, 3,
                        particleSpeedX, particleSpeedY, particleSpeedZ, 0D);
            }
            // One spark set back by a quarter of the player's motion fields, with horizontal
            // jitter of plus or minus 0.3 and 0.5 lower. A count of 0 sends it to the clients with
            // the player's motion as its speed.
            ((WorldServer) player.field_70170_p).func_180505_a(EnumParticleTypes.FIREWORKS_SPARK, false,
        			player.field_70165_t - player.field_70159_w * 0.25D + player.func_70681_au().nextDouble() * 0.6D - 0.3D,
        			player.field_70163_u - player.field_70181_x * 0.25D - 0.5D,
        			player.field_70161_v - player.field_70179_y * 0.25D + player.func_70681_au().nextDouble() * 0.6D - 0.3D,
        			0, player.field_70159_w, player.field_70181_x, player.field_70179_y, 1D);
        }
	}
}
