/*
 * Checks each patch this mod applies to other mods' classes by calling the patched method on real
 * instances in the host's server world, then checking blocks, health or state. Static helpers such
 * as SlashBladeDaShieldLock, DaVolatileOrbHook, SlashBladeDaBossResummon and
 * SlashBladeVoidBlossomReflect set the per-entity state that the patched methods read. All tests
 * share world 0, so the ones that place blocks or land hits use far-apart coordinates.
 */
package com.valsano.slashbladecapcrt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dungeon_additions.da.entity.blossom.EntityVoidBlossom;
import com.dungeon_additions.da.entity.flame_knight.EntityFlameOrb;
import com.dungeon_additions.da.entity.night_lich.EntityNightLich;
import com.dungeon_additions.da.entity.rot_knights.EntityRotKnight;
import com.dungeon_additions.da.entity.sky_dungeon.EntityImperialSword;
import com.unseen.helios.common.entity.entities.boss.EntityNamelessChampion;
import mods.heiannkyou.entity.EntityShinken;
import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.entity.EntityBladeStand;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Loader;
import nevermine.erukabaubles.items.sb.ItemSlashSoul;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The transformer patches on the other mods' classes, each through the classes as the host loaded them. */
@ExtendWith(InHost.class)
class OtherModsPatchesTest {
    /**
     * World 0 of the server the loader runs.
     */
    private static WorldServer world() {
        return Loader.instance().getServer().getWorld(0);
    }

    /**
     * Puts the entity at y 64 and adds it to world 0, so that world ticks and area hits can find
     * it.
     */
    private static <T extends Entity> T spawn(T e, double x, double z) {
        e.setPosition(x, 64.0D, z);
        world().spawnEntity(e);
        return e;
    }

    @Test
    void lockedShieldDropsAndStaysDown() {
        EntityRotKnight knight = new EntityRotKnight(world());
        EntityImperialSword sword = new EntityImperialSword(world());
        knight.setShielded(true);
        sword.setShielded(true);
        // A 100-tick lock drops the shield at once, and setShielded(true) calls made during the
        // lock leave it down.
        SlashBladeDaShieldLock.lockDaShield(knight, 100);
        SlashBladeDaShieldLock.lockDaShield(sword, 100);
        knight.setShielded(true);
        sword.setShielded(true);
        assertFalse(knight.isShielded() || sword.isShielded());
        // Moving the world clock forward by exactly 100 ends the lock, so the lock is measured in
        // total world time.
        world().setTotalWorldTime(world().getTotalWorldTime() + 100);
        knight.setShielded(true);
        sword.setShielded(true);
        assertTrue(knight.isShielded() && sword.isShielded());
    }

    @Test
    void flameOrbAsksTheHook() {
        // The player's x, close enough that a normal ritual would not fail for want of a nearby
        // player.
        double near = Loader.instance().getPlayer().field_70165_t;
        EntityFlameOrb failing = spawn(new EntityFlameOrb(world()), near, 0.5D);
        // forceFail makes the next func_70071_h_ fail the orb even with the player close, and no
        // mini boss is summoned.
        DaVolatileOrbHook.forceFail(failing, 100);
        failing.func_70071_h_();
        assertTrue(failing.field_70128_L);
        assertEquals(0, failing.miniBossesSummoned);
        EntityFlameOrb lonely = spawn(new EntityFlameOrb(world()), 5000.0D, 0.5D);
        lonely.func_70071_h_();
        assertTrue(lonely.field_70128_L, "as before: no player near, the ritual fails");
        EntityFlameOrb forced = spawn(new EntityFlameOrb(world()), 5000.0D, 0.5D);
        // forceCanSummonForever overrides the far-player failure. With field_70173_aa at 29, one
        // call reaches age 30, where the flare rises at 0.05 and one mini boss is summoned.
        DaVolatileOrbHook.forceCanSummonForever(forced);
        forced.field_70173_aa = 29;
        forced.func_70071_h_();
        assertEquals(0.05D, forced.field_70181_x, "its flare at age 30 rises");
        assertEquals(1, forced.miniBossesSummoned);
    }

    @Test
    void taggedBossesPlaceNoSummonBlocks() {
        BlockPos pos = new BlockPos(3000, 64, 3000);
        EntityVoidBlossom blossom = new EntityVoidBlossom(world());
        // setBlocked on the entity makes turnBossIntoSummonSpawner place nothing. Once cleared,
        // the same call places the spawner at the same spot.
        SlashBladeDaBossResummon.setBlocked(blossom, true);
        blossom.turnBossIntoSummonSpawner(pos);
        assertTrue(world().isAirBlock(pos));
        SlashBladeDaBossResummon.setBlocked(blossom, false);
        blossom.turnBossIntoSummonSpawner(pos);
        assertEquals(Blocks.MOB_SPAWNER, world().getBlockState(pos).getBlock());

        EntityNightLich tagged = spawn(new EntityNightLich(world()), 3010.5D, 3000.5D);
        NBTTagCompound forgeData = new NBTTagCompound();
        // The KEY tag inside the ForgeData compound has the same effect as setBlocked. A 100-point
        // hit on the tagged lich leaves its block and the one above as air, while the untagged
        // lich leaves stone bricks with a spawner on top.
        forgeData.setBoolean(SlashBladeDaBossResummon.KEY, true);
        tagged.getEntityData().setTag("ForgeData", forgeData);
        tagged.func_70097_a(DamageSource.GENERIC, 100.0F);
        assertTrue(world().isAirBlock(new BlockPos(tagged)) && world().isAirBlock(new BlockPos(tagged).up()));
        EntityNightLich lich = spawn(new EntityNightLich(world()), 3020.5D, 3000.5D);
        lich.func_70097_a(DamageSource.GENERIC, 100.0F);
        assertEquals(Blocks.STONEBRICK, world().getBlockState(new BlockPos(lich)).getBlock());
        assertEquals(Blocks.MOB_SPAWNER, world().getBlockState(new BlockPos(lich).up()).getBlock());
    }

    @Test
    void voidBlossomReflectGoesThroughTheHook() {
        EntityVoidBlossom blossom = spawn(new EntityVoidBlossom(world()), 4000.5D, 4000.5D);
        EntityRotKnight knight = spawn(new EntityRotKnight(world()), 4002.5D, 4000.5D);
        EntityPlayerMP player = spawn(new EntityPlayerMP(Loader.instance().getServer(), world(), "Exempt"), 4000.5D, 4002.5D);
        MultiPartEntityPart part = new MultiPartEntityPart(blossom, "head", 1.0F, 1.0F);
        float[] taken = new float[2];
        // Each run resets both healths to 20 before the 8-point hit on the blossom's part, so
        // taken holds only this hit's reflected damage.
        Runnable hit = () -> {
            knight.setHealth(20.0F);
            player.setHealth(20.0F);
            part.func_70097_a(DamageSource.GENERIC, 8.0F);
            taken[0] = 20.0F - knight.getHealth();
            taken[1] = 20.0F - player.getHealth();
        };
        hit.run();
        // Without any settings, each nearby entity takes 4 of the 8.
        assertEquals("[4.0, 4.0]", java.util.Arrays.toString(taken), "as before");
        // The player's exemption and the 1.5 cap are both set on the blossom: the knight's 4 is
        // cut to 1.5, and the player takes 0.
        SlashBladeVoidBlossomReflect.blockForPlayer(blossom, player);
        SlashBladeVoidBlossomReflect.setDamageCap(blossom, 1.5D);
        hit.run();
        assertEquals("[1.5, 0.0]", java.util.Arrays.toString(taken), "exempt player, capped damage");
        SlashBladeVoidBlossomReflect.setBlocked(blossom, true);
        hit.run();
        assertEquals("[0.0, 0.0]", java.util.Arrays.toString(taken), "blocked");
        blossom.setDead();
        knight.setDead();
        player.setDead();
    }

    @Test
    void slashSoulBoostsGoThroughTheHook() {
        EntityBladeStand stand = new EntityBladeStand(world());
        stand.setBlade(new ItemStack(new ItemSlashBlade()));
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stand.getBlade());
        ItemStack souls = new ItemStack(new ItemSlashSoul(), 3);
        // The mark makes the next slash-soul use on this stand hold back its boost.
        assertTrue(SlashBladeErukaSoul.applySlashSoulToStand(stand, 2, "proudsoul", false), "marks the stand");
        // The first click, while marked, leaves BaseAttackModifier and CustomMaxDamage at 0 and
        // clears the mark.
        assertTrue(souls.getItem().onLeftClickEntity(souls, Loader.instance().getPlayer(), stand));
        assertEquals(0.0F, ItemSlashBlade.BaseAttackModifier.get(tag), 1e-6F);
        assertEquals(0, (int) ItemSlashBladeNamed.CustomMaxDamage.get(tag));
        assertEquals(0, stand.getEntityData().getInteger("BJCBlockErukaSpecialBoost"), "the mark is cleared on return");
        // The second click, unmarked, adds 0.1 attack and 1 max damage. The two clicks take the
        // stack from 3 to 1.
        assertTrue(souls.getItem().onLeftClickEntity(souls, Loader.instance().getPlayer(), stand));
        assertEquals(0.1F, ItemSlashBlade.BaseAttackModifier.get(tag), 1e-6F);
        assertEquals(1, (int) ItemSlashBladeNamed.CustomMaxDamage.get(tag));
        assertEquals(1, souls.getCount());
    }

    /** Two of these compare equal, though they are two entities. */
    static class Twin extends EntityRotKnight {
        Twin(World worldIn) { super(worldIn); }

        /**
         * Any two Twins are equal and share hash 1, so a collection that compares with equals
         * would count the second one as already hit.
         */
        @Override public boolean equals(Object o) { return o instanceof Twin; }

        @Override public int hashCode() { return 1; }
    }

    @Test
    void shinkenRemovesItsHitsByIdentity() {
        // A Shinken with 3.0 damage and lifetime 100, placed where both twins spawn.
        EntityShinken sword = new EntityShinken(world(), Loader.instance().getPlayer(), 3.0F, false);
        sword.setPosition(5000.5D, 64.0D, 5000.5D);
        sword.setLifeTime(100);
        Twin first = spawn(new Twin(world()), 5000.5D, 5000.5D);
        sword.func_70071_h_();
        Twin second = spawn(new Twin(world()), 5000.5D, 5000.5D);
        sword.func_70071_h_();
        // 17 is one 3-point hit each: the first twin is not hit again, and the second is not
        // skipped as equal to the first.
        assertEquals(17.0F, first.getHealth(), 1e-6F, "hit once");
        assertEquals(17.0F, second.getHealth(), 1e-6F, "an equal but other entity is hit as well");
        first.setDead();
        second.setDead();
    }

    @Test
    void namelessChampionTakesHalfOrNothing() {
        EntityNamelessChampion champion = new EntityNamelessChampion(world());
        // A 10-point generic hit lands at half, leaving health at 15.
        assertTrue(champion.func_70097_a(DamageSource.GENERIC, 10.0F));
        assertEquals(15.0F, champion.getHealth(), 1e-6F);
        // Every state from IDLE_WAKE through DEATH_STATE rejects the hit.
        for (int state = EntityNamelessChampion.IDLE_WAKE; state <= EntityNamelessChampion.DEATH_STATE; state++) {
            champion.state = state;
            assertFalse(champion.func_70097_a(DamageSource.GENERIC, 10.0F), "state " + state);
        }
        champion.state = EntityNamelessChampion.FIGHTING;
        // In FIGHTING, damage from another EntityNamelessChampion is also rejected, and health
        // stays 15.
        assertFalse(champion.func_70097_a(new EntityDamageSource("mob", new EntityNamelessChampion(world())), 10.0F));
        assertEquals(15.0F, champion.getHealth(), 1e-6F);
    }
}
