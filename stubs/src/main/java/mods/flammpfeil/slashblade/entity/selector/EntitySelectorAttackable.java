// Stand-in for SlashBlade (not served by any registry): which entities a blade's sweep may hit: living ones
// that are alive.
package mods.flammpfeil.slashblade.entity.selector;

import com.google.common.base.Predicate;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class EntitySelectorAttackable implements Predicate<Entity> {
    @Override
    public boolean apply(Entity input) {
        return input instanceof EntityLivingBase && input.func_70089_S();
    }
}
