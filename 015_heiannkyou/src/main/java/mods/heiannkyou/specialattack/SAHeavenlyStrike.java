/*
 * Performs a special attack that puts out fire on the player and removes eight MobEffects entries,
 * then, where field_72995_K is false, charges ProudSoul and spawns one EntityShinken whose damage
 * scales with the blade's tag. The sounds and the combo-sequence change run regardless of that
 * flag.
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

public class SAHeavenlyStrike extends SpecialAttackBase {
    /**
     * ProudSoul taken per use; when it cannot be taken, the blade takes NO_COST_DAMAGE instead.
     */
    private static final int COST = 10;
    private static final int NO_COST_DAMAGE = 5;

    private static final float SPEED = 0.3f;

    private static final int LIFE_TIME = 60;

    @Override
    public void doSpacialAttack(ItemStack stack, EntityPlayer player) {

        World world = player.field_70170_p;
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stack);

        player.func_184185_a(SoundEvents.field_187752_dd, 1.0F, 1.5F);
        if (player.func_70027_ad()) {
            // Pitch is 1.2 plus a random 0 to 0.8, so it falls between 1.2 and 2.0.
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

        if (!world.field_72995_K) {

            // tryAdd is given -COST; when it returns false the blade is damaged by NO_COST_DAMAGE
            // and the attack still goes ahead.
            if ( !ItemSlashBlade.ProudSoul.tryAdd(tag,-COST,false))
                ItemSlashBlade.damageItem(stack,NO_COST_DAMAGE,player);


            ItemSlashBlade blade =(ItemSlashBlade)stack.func_77973_b();
            int rank = StylishRankManager.getStylishRank(player);
            // Damage is 2 plus the blade's base modifier, its AttackAmplifier and the
            // field_185302_k enchantment level; base 4, amplifier 3 and level 2 give 11.
            float damage = 2.0f;
            damage += blade.getBaseAttackModifiers(tag);



            int level = EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, stack);
            damage += ItemSlashBlade.AttackAmplifier.get(tag) + level;



            // Defaults to 0x3333FF unless the tag stores a SummonedSwordColor.
            int color = 0x3333FF;
            if(ItemSlashBlade.SummonedSwordColor.exists(tag))
                color = ItemSlashBlade.SummonedSwordColor.get(tag);


            EntityShinken entity = new EntityShinken(world, player, damage, true) ;
            entity.setLifeTime(LIFE_TIME);
            entity.setColor(color);
            entity.setInitialSpeed(SPEED);

            if (entity != null) world.func_72838_d(entity);

        }
        player.func_184185_a(SoundEvents.field_187754_de,1.f,1.5f);

        // Runs on both sides, after the spawn, and sets the blade's combo state to HelmBraker.
        ItemSlashBlade.setComboSequence(tag, ItemSlashBlade.ComboSequence.HelmBraker);
    }

    @Override
    public String toString() {
        return "heavenlystrike";
    }
}
