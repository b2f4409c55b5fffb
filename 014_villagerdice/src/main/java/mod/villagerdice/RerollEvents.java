/*
 * Rerolls a villager when a player right-clicks it while holding one of the dice. The old villager
 * is removed and a new one is spawned at the same position and facing, keeping the old custom name
 * and no-AI flag. The iron dice lets the new villager run its own initialization, while the gold
 * dice copies the old profession instead. In both branches the event is cancelled on each side and
 * the work runs on the server only. A cooldown on that dice blocks repeats, and particles and a
 * sound mark the swap.
 */
package mod.villagerdice;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

@Mod.EventBusSubscriber
public class RerollEvents {

    /**
     * Highest priority lets this handler see the interaction before lower-priority subscribers. A
     * target that is not a villager leaves the event untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickVillager(PlayerInteractEvent.EntityInteractSpecific event) {

        if (!(event.getTarget() instanceof EntityVillager)) {
            return;
        }

        EntityPlayer player = event.getEntityPlayer();
        EnumHand hand = event.getHand();
        ItemStack stack = player.func_184586_b(hand);
        // The held item is compared by identity with the shared instances from Dices. Any other
        // item falls through both branches with no effect.
        if (stack.func_77973_b() == Dices.IRON_DICE) {

            // Cancelling before the client-side return stops the interaction on both sides. The
            // result is reported as a success even when a check below then skips the reroll.
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);

            if (player.field_70170_p.field_72995_K) { // WorldClient
                return;
            }

            if (player.func_184811_cZ().func_185141_a(Dices.IRON_DICE)) { // Still cooling down
                return;
            }

            // on the server side, time to do our magic!

            EntityVillager oldV = (EntityVillager) event.getTarget();
            World world = oldV.field_70170_p;

            // Position, rotation, the no-AI flag and the custom name are read before removal,
            // because the old entity is not used once it leaves the world. A villager without a
            // custom name gives null here.
            double x = oldV.field_70165_t;
            double y = oldV.field_70163_u;
            double z = oldV.field_70161_v;
            float yaw = oldV.field_70177_z;
            float pitch = oldV.field_70125_A;
            boolean noAI = oldV.func_175446_cd();
            String customName = oldV.func_145818_k_() ? oldV.func_95999_t() : null;

            world.func_72973_f(oldV); // Remove entity from world
            // Only the values set below carry over from the old villager. Everything else comes
            // from this new entity and the initialization call on the next line.
            EntityVillager v = new EntityVillager(world);
            v.func_70012_b(x, y, z, yaw, pitch);
            v.func_180482_a(world.func_175649_E(new BlockPos(x, y, z)), null); // init variant, loot table, attributes
            v.func_70873_a(0); // Age
            if (customName != null) {
                v.func_96094_a(customName);
            }
            v.func_94061_f(noAI);
            v.func_110163_bv();

            world.func_72838_d(v);

            player.func_184609_a(hand);
            // The held stack is only changed when field_75098_d is false, and then by one.
            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }

            player.func_184811_cZ().func_185145_a(Dices.IRON_DICE, 10); // 10 ticks = 0.5 seconds

            // Particles are sent through the server world, centred one block above the stored
            // position.
            if (world instanceof WorldServer) {
                ((WorldServer) world).func_180505_a(EnumParticleTypes.VILLAGER_HAPPY, false, x, y + 1, z, 8, 0.2, 0.3, 0.2, 0.02);
                ((WorldServer) world).func_180505_a(EnumParticleTypes.CLOUD, false, x, y + 1, z, 8, 0.2, 0.3, 0.2, 0.02);
            }
            world.func_184148_a(null, x, y, z, SoundEvents.field_187534_aX, SoundCategory.NEUTRAL, 0.6f, 1.4f);

            return;

        } else if (stack.func_77973_b() == Dices.GOLD_DICE) {

            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);

            if (player.field_70170_p.field_72995_K) { // WorldClient
                return;
            }

            // Unlike the iron branch, only the main hand continues. A gold dice in the off hand
            // does nothing beyond cancelling the event.
            if (hand != EnumHand.MAIN_HAND) { // Avoids double reroll with the second hand
                return;
            }

            if (player.func_184811_cZ().func_185141_a(Dices.GOLD_DICE)) { // Still cooling down
                return;
            }

            // on the server side, time to do our magic!

            EntityVillager oldV = (EntityVillager) event.getTarget();
            World world = oldV.field_70170_p;

            // The profession is read before removal and set on the new villager, which does not
            // get the initialization call that the iron branch makes.
            VillagerRegistry.VillagerProfession oldJob = oldV.getProfessionForge();

            double x = oldV.field_70165_t;
            double y = oldV.field_70163_u;
            double z = oldV.field_70161_v;
            float yaw = oldV.field_70177_z;
            float pitch = oldV.field_70125_A;
            boolean noAI = oldV.func_175446_cd();
            String customName = oldV.func_145818_k_() ? oldV.func_95999_t() : null;

            world.func_72973_f(oldV); // Remove entity from world
            EntityVillager v = new EntityVillager(world);
            v.func_70012_b(x, y, z, yaw, pitch);
            v.func_70873_a(0); // Age
            v.setProfession(oldJob); // Copy old villager profession
            if (customName != null) {
                v.func_96094_a(customName);
            }
            v.func_94061_f(noAI);
            v.func_110163_bv();

            world.func_72838_d(v);

            player.func_184609_a(hand);
            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }

            player.func_184811_cZ().func_185145_a(Dices.GOLD_DICE, 10); // 10 ticks = 0.5 seconds

            if (world instanceof WorldServer) {
                ((WorldServer) world).func_180505_a(EnumParticleTypes.VILLAGER_HAPPY, false, x, y + 1, z, 8, 0.2, 0.3, 0.2, 0.02);
                ((WorldServer) world).func_180505_a(EnumParticleTypes.CLOUD, false, x, y + 1, z, 8, 0.2, 0.3, 0.2, 0.02);
            }
            world.func_184148_a(null, x, y, z, SoundEvents.field_187534_aX, SoundCategory.NEUTRAL, 0.6f, 1.4f);

            return;
        }

    }

}
