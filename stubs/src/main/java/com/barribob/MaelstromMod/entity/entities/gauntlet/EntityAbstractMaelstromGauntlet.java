// Stand-in for MaelstromMod (not served by any registry): the gauntlet boss; its own death follows the base
// death with the gauntlet's, and it declares isNonBoss itself (the other patch target shape).
package com.barribob.MaelstromMod.entity.entities.gauntlet;

import com.barribob.MaelstromMod.entity.entities.EntityMaelstromMob;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityAbstractMaelstromGauntlet extends EntityMaelstromMob {
    public EntityAbstractMaelstromGauntlet(World worldIn) { super(worldIn); }

    /** onDeath */
    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        deathHandledBy = "gauntlet";
    }

    /** isNonBoss */
    @Override
    public boolean func_184222_aU() { return true; }

    /** A gauntlet starts immovable (asleep); its living update is final. */
    private boolean immovable = true;

    protected final void setImmovable(boolean immovable) { this.immovable = immovable; }

    public boolean isImmovable() { return immovable; }

    @Override
    public final void func_70636_d() { super.func_70636_d(); }
}
