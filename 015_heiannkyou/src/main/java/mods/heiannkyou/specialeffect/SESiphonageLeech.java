/*
 * Makes a blade heal its wielder for 40% of the damage each qualifying hit deals.
 * onImpactEffectEvent, on the SlashBlade bus, only plays a sound at the target and sprays redstone
 * particles at the target and heart particles at the player. The healing comes from
 * EntityPlayerHurtMobEvent on the Forge bus, which inspects every LivingHurtEvent. It heals only
 * when the attacker is a server player holding a SlashBlade whose effect state is not None.
 * register subscribes to both buses.
 */
package mods.heiannkyou.specialeffect;

import java.util.Random;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.IRemovable;
import mods.flammpfeil.slashblade.specialeffect.ISpecialEffect;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SESiphonageLeech implements ISpecialEffect,IRemovable {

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
		return "SESiphonageLeech";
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
	public void onImpactEffectEvent(SlashBladeEvent.ImpactEffectEvent event) {
		if(event.user.field_70170_p.field_72995_K) return;
        if(!useBlade(event.sequence)) return;

        if(!SpecialEffects.isPlayer(event.user)) return;
        EntityPlayer player =  (EntityPlayer)event.user;
		switch (SpecialEffects.isEffective(player, event.blade , this)){
          case None:
              return;
          default:
              break;
        }

        EntityLivingBase target = event.target;

        if (!target.field_70170_p.field_72995_K) {
        	// The random term lies between -0.4 and 0.4, so the pitch ranges from 1.2 to 2.0.
        	target.func_184185_a(SoundEvents.field_187734_u, 0.7f,
                    1.6f + (target.func_70681_au().nextFloat() - target.func_70681_au().nextFloat()) * 0.4F);
		}
        if (target.field_70170_p instanceof WorldServer) {
            Random rand = target.func_70681_au();
            // Each of the three rounds spawns 3 particles at both ends and shares one Gaussian
            // speed, wide horizontally (0.5) and narrow vertically (0.02).
            for (int i = 0; i < 3; i++) {
                double particleSpeedX = rand.nextGaussian() * 0.50;
                double particleSpeedY = rand.nextGaussian() * 0.02;
                double particleSpeedZ = rand.nextGaussian() * 0.50;
                ((WorldServer) target.field_70170_p).func_180505_a(EnumParticleTypes.REDSTONE, false,
                        target.field_70165_t, target.field_70163_u
                                + target.func_70047_e(), target.field_70161_v, 3,
                        particleSpeedX, particleSpeedY, particleSpeedZ, 0D);
                ((WorldServer) player.field_70170_p).func_180505_a(EnumParticleTypes.HEART, false,
                        player.field_70165_t, player.field_70163_u
                        + player.func_70047_e(), player.field_70161_v, 3,
                        particleSpeedX, particleSpeedY, particleSpeedZ, 0D);
            }
        }
        
	}

	@SubscribeEvent
	public void EntityPlayerHurtMobEvent(LivingHurtEvent event){
		// Fire damage never heals.
		if(event.getSource().func_76347_k()) return;
		if(!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;
		if(event.getSource().func_76346_g().field_70170_p.field_72995_K) return;
		EntityPlayerMP player =(EntityPlayerMP) event.getSource().func_76346_g();
		// Only the main-hand stack is checked, whichever item actually dealt the damage.
		if(player.func_184614_ca().func_190926_b()){
			return;
		}
		if(!(player.func_184614_ca().func_77973_b() instanceof ItemSlashBlade)){
			return;
		}
		ItemStack blade = player.func_184614_ca();
		// The effect state is read from the main-hand blade, not from a blade carried in the
		// event.
		switch (SpecialEffects.isEffective(player, blade , this)){
			case None:
				return;
			default:
				break;
		}

        // Example: a 10-damage hit heals 4. The amount is read as it stands when this handler
        // runs, so listeners that changed it earlier change the heal.
        float healAmount = event.getAmount() * 0.4f;
		player.func_70691_i(healAmount);
	}
}
