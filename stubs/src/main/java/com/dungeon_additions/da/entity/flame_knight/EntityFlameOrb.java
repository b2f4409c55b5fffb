// Stand-in for Dungeon Additions (not served by any registry): the volatile orb, whose ritual summons the
// flame knight's mini boss.
package com.dungeon_additions.da.entity.flame_knight;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityFlameOrb extends Entity {
    /** How many mini bosses this orb summoned. */
    public int miniBossesSummoned;

    public EntityFlameOrb(World worldIn) { super(worldIn); }

    /** The stand-in world ticks onUpdate; the game knows this one method by its runtime name below. */
    @Override
    public void onUpdate() { func_70071_h_(); }

    /** onUpdate: the orb bobs while it burns. The ritual fails with no player within 16 blocks, and the orb
     *  goes out; otherwise the mini boss comes once the orb is 20 ticks old. */
    @Override
    public void func_70071_h_() {
        super.onUpdate();
        World world = this.field_70170_p;
        int age = this.field_70173_aa;
        if (age > 0) {
            int flare = age % 40;
            this.field_70181_x = flare > 20 ? 0.05D : -0.05D;
        }
        boolean fail = true;
        for (EntityPlayer player : world.field_73010_i) {
            if (player.func_70068_e(this) < 256.0D) fail = false;
        }
        if (fail) {
            setDead();
        } else if (age >= 20) {
            summonMiniBoss();
        }
    }

    /** The ritual's end: the mini boss comes, the orb is spent. */
    private void summonMiniBoss() {
        miniBossesSummoned++;
        setDead();
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
