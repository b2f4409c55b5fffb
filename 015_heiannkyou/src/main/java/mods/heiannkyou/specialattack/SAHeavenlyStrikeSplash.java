/*
 * Performs a heavier variant of the same special attack: it puts out fire and removes the same
 * eight effects, then, where field_72995_K is false, charges 20 ProudSoul and launches four
 * EntityShinken that share one damage value. Three are built with the true flag, differ only in
 * initial speed and get a life time of 40; a fourth, built with the false flag, is slower and gets
 * 60. The combo sequence is set to Kiriage afterwards.
 */
package mods.heiannkyou.specialattack;

import mods.flammpfeil.slashblade.ability.StylishRankManager;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialattack.SpecialAttackBase;
import mods.heiannkyou.entity.EntityShinken;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class SAHeavenlyStrikeSplash extends SpecialAttackBase {
    @Override
    public void doSpacialAttack(ItemStack stack, EntityPlayer player) {
        World world = player.field_70170_p;
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stack);

        player.func_184185_a(SoundEvents.field_187752_dd, 1.0F, 1.5F);
        if (player.func_70027_ad()) {
            player.func_184185_a(SoundEvents.field_187541_bC, 0.2F, 1.2F + player.func_70681_au().nextFloat() * 0.8F);
            player.func_70066_B();
        }

        player.func_184589_d(MobEffects.field_76421_d);
        player.func_184589_d(MobEffects.field_76419_f);
        player.func_184589_d(MobEffects.field_76431_k);
        player.func_184589_d(MobEffects.field_76440_q);
        player.func_184589_d(MobEffects.field_76438_s);
        player.func_184589_d(MobEffects.field_76437_t);
        player.func_184589_d(MobEffects.field_76436_u);
        player.func_184589_d(MobEffects.field_82731_v);

        int cost = -20;
        if(!world.field_72995_K) {
            // If tryAdd refuses the 20 ProudSoul, the blade takes 10 damage and the attack
            // proceeds anyway.
            if ( !ItemSlashBlade.ProudSoul.tryAdd(tag, cost,false))
                ItemSlashBlade.damageItem(stack, 10, player);


            ItemSlashBlade blade = (ItemSlashBlade) stack.func_77973_b();

            float baseModif = blade.getBaseAttackModifiers(tag);

            // The field_185309_u level is raised to at least 1, so an unenchanted blade still
            // counts as level 1 below.
            int level = Math.max(1, EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, stack));

            // Half the base modifier always applies; at stylish rank 5 or higher the
            // AttackAmplifier adds at a rate of 0.25 + level/5, so base 8, amplifier 10 and level
            // 1 give 4 + 10 × 0.45 = 8.5.
            float magicDamage = baseModif / 2.0f;
            int rank = StylishRankManager.getStylishRank(player);
            if (5 <= rank){
                magicDamage += ItemSlashBlade.AttackAmplifier.get(tag) * (0.25f + (level / 5.0f));

            }


            // One entity per speed is spawned with the true flag and a life time of 40, all using
            // the same magicDamage.
            float[] speeds = new float[]{0.25f,0.30f,0.35f};
            for(int i = 0; i < speeds.length; i++){
                EntityShinken entity = new EntityShinken(world, player, magicDamage, true, 0);
                entity.setInitialSpeed(speeds[i]);
                entity.setLifeTime(40);

                if (entity != null) world.func_72838_d(entity);

            }

            // The extra entity uses the false flag, the lowest speed of 0.225 and a life time of
            // 60.
            EntityShinken entity = new EntityShinken(world, player, magicDamage, false, 0);
            entity.setInitialSpeed(0.225f);
            entity.setLifeTime(60);
            if (entity != null) world.func_72838_d(entity);

        }

        player.func_184185_a(SoundEvents.field_187754_de,1.f,1.5f);
        // Set on both sides, after the spawns.
        ItemSlashBlade.setComboSequence(tag, ItemSlashBlade.ComboSequence.Kiriage);
    }

    @Override
    public String toString() {
        return "heavenlystrikesplash";
    }

}
