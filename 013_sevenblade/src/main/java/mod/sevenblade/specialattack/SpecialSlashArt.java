/*
 * Performs a blade's special attack: a sound plays on every call, then, on the server only, the
 * blade pays a cost, a damage value is derived and eight multi-hit drives are spawned around the
 * player. Finally the combo sequence is set in the blade's tag.
 */
package mod.sevenblade.specialattack;

import mods.flammpfeil.slashblade.ability.StylishRankManager;
import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialattack.SpecialAttackBase;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class SpecialSlashArt extends SpecialAttackBase {
    @Override
    public void doSpacialAttack(ItemStack stack, EntityPlayer player) {
        World world = player.field_70170_p;

        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stack);
        player.func_184185_a(SoundEvents.field_187635_cQ, 0.2F, 0.6F);
        // Costs, entities and combo state change only on the server side.
        if (!world.field_72995_K) {
            final int cost = -16;
            // If the tag cannot pay 16 proud soul, the blade takes 10 durability damage instead,
            // and the attack still fires.
            if (!ItemSlashBlade.ProudSoul.tryAdd(tag, cost, false)) {
                ItemSlashBlade.damageItem(stack, 10, player);
            }
            ItemSlashBlade blade = ((ItemSlashBlade) stack.func_77973_b());
            float baseModif = blade.getBaseAttackModifiers(tag);
            // The enchantment level is floored at 1, so the bonus factor is at least 0.25 + 1/5 =
            // 0.45; at level 5 it is 1.25.
            int level = Math.max(1, EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, stack));
            float magicDamage = baseModif / 2;
            int rank = StylishRankManager.getStylishRank(player);
            // Below stylish rank 5, drives deal only half the base attack modifier.
            if (5 <= rank) {
                magicDamage += ItemSlashBlade.AttackAmplifier.get(tag) * (0.25f + level / 5.0f);
            }

            // four pairs of crossed drives fanned out in 75-degree steps
            for (int k = 1; k < 5; k++) {
                for (int i = 0; i < 2; i++) {
                    EntityDrive entityDrive;
                    entityDrive = new EntityDrive(world, player, magicDamage, true, 0f);
                    // The yaw offsets are 75, 150, 225 and 300 degrees, and drives start at half
                    // eye height.
                    entityDrive.func_70012_b(player.field_70165_t, player.field_70163_u + player.func_70047_e() / 2, player.field_70161_v, player.field_70177_z + (75 * k), player.field_70125_A);
                    entityDrive.setDriveVector(0.5f);
                    entityDrive.setLifeTime(20);
                    entityDrive.setIsMultiHit(true);
                    entityDrive.setRoll(-45);
                    // The second drive of each pair rolls the opposite way.
                    if (i == 1) {
                        entityDrive.setRoll(45);
                    }
                    if (entityDrive != null) {
                        world.func_72838_d(entityDrive);
                    }

                }
            }
            ItemSlashBlade.setComboSequence(tag, ItemSlashBlade.ComboSequence.SIai);
        }
    }

    @Override
    public String toString() {
        return "SpecialSlashArt";
    }
}
