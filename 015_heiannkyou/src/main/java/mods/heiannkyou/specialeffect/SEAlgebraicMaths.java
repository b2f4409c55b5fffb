/*
 * Adds a paid extra strike to blade attacks by spawning an EntityShinken projectile, both on a hit
 * and at one tick of the swing. Hits arrive through onImpactEffectEvent on the server, and swing
 * ticks through onUpdateItemSlashBlade, which fires when the player's swing counter matches a
 * value that depends on Haste. Both pass into doAddAttack, which charges 12 proud souls from the
 * blade's tag or, when that fails, wears the blade by 5 instead of attacking. useBlade filters the
 * combo for both handlers, and register subscribes the effect to both the SlashBlade bus and the
 * Forge bus.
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
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SEAlgebraicMaths implements ISpecialEffect,IRemovable {
	
	/**
	 * Negative because tryAdd is used here to subtract souls.
	 */
	private static final int COST = -12;
    private static final int NO_COST_DAMAGE = 5;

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
		return 30;
	}

	@Override
	public String getEffectKey() {
		return "SEAlgebraicMaths";
	}

	@Override
	public void register() {
		SlashBladeHooks.EventBus.register(this);
		MinecraftForge.EVENT_BUS.register(this);
	}
    /**
     * Only real blade swings count: scabbard combos and the None and Noutou states return false.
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
		// Any state other than None lets the hit effect run, which is looser than the
		// Effective-only check in the update handler.
		switch (SpecialEffects.isEffective(player, event.blade , this)){
          case None:
              return;
          default:
              break;
        }

        EntityLivingBase target = event.target;

        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(event.blade);
        ItemSlashBlade.ComboSequence seq = ItemSlashBlade.getComboSequence(tag);
        
        // extra strike only while the target is above 60% health
        if(target.func_110143_aJ() > (target.func_110138_aP() * 0.6f)){
        	// Example: with max health 20 and health 15, 15 is above 12, so a shinken with bonus 8
        	// is fired.
        	doAddAttack(event.blade, player, seq, (target.func_110138_aP() * 0.4f));
        }

        // Clearing both hurt timers lets the target be damaged again at once rather than after its
        // usual invulnerability window.
        target.field_70172_ad = 0;
        target.field_70737_aN = 0;

        // Shows both critical-hit particle sets on the target.
        player.func_71047_c(target);
        player.func_71009_b(target);
        
        // small explosion at the target that does not damage terrain
        target.field_70170_p.func_72876_a(player, 
        		target.field_70165_t,target.field_70163_u + player.func_70047_e() + 0.1D,target.field_70161_v, 
        		0.5f,false);
	}

	@SubscribeEvent
	public void onUpdateItemSlashBlade(SlashBladeEvent.OnUpdateEvent event){
		if(!SpecialEffects.isPlayer(event.entity)) return ;
        EntityPlayer player =  (EntityPlayer)event.entity;
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(event.blade);
        ItemSlashBlade.ComboSequence seq = ItemSlashBlade.getComboSequence(tag);
        if(!useBlade(seq)) return;
        if (ItemSlashBlade.IsBroken.get(tag)) return;
        
        // Swing attacks need exactly the Effective state, not just any state other than None.
        if(SpecialEffects.isEffective(player , event.blade ,this) != SpecialEffects.State.Effective) return;

        // the swing tick that triggers the attack shifts with Haste
        PotionEffect haste = player.func_70660_b(MobEffects.field_76422_e);
        // Without Haste the attack fires on swing tick 2, Haste amplifier 1 moves it to 4, and any
        // other amplifier moves it to 3.
        int check = 2;
        if(haste != null){
            check = haste.func_76458_c() != 1 ? 3 : 4;
        }
        
        if(player.field_110158_av != check) return;
        // The bonus is a tenth of the player's current health, for example 2 at 20 health.
        doAddAttack(event.blade, player, seq, (player.func_110143_aJ() * 0.1f));
	}
	
	public void doAddAttack(ItemStack stack, EntityPlayer player, ItemSlashBlade.ComboSequence setCombo,float bonus) {

		NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stack);
		World world = player.field_70170_p;
		
		// tryAdd with -12 fails when the souls can't cover it; the blade then takes 5 damage and
		// no shinken is spawned.
		if(!ItemSlashBlade.ProudSoul.tryAdd(tag, COST, false)) {
			ItemSlashBlade.damageItem(stack, NO_COST_DAMAGE, player);
			return;
		}
		// The soul cost or wear is applied before this check, on whichever side calls, but only
		// the server spawns the entity.
		if (world.field_72995_K) return;
		
		ItemSlashBlade item = (ItemSlashBlade) stack.func_77973_b();
		item.getBaseAttackModifiers(tag);

		// The bonus goes to the shinken, which starts at speed 1.5 and lives for 10 ticks.
		EntityShinken entity = new EntityShinken(world, player, bonus, false);
		entity.setInitialSpeed(1.5f);
		entity.setLifeTime(10);

		if (entity != null) {
			world.func_72838_d(entity);
		}
	}

}
