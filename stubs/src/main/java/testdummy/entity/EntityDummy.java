// Stand-in for Test Dummy (not served by any registry): a training dummy. It takes hits but never dies, and it
// reports itself not alive, so that nothing hunts it.
package testdummy.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityDummy extends EntityLivingBase {
    public EntityDummy(World worldIn) { super(worldIn); }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        return true;
    }

    @Override
    public boolean isEntityAlive() { return false; }
}
