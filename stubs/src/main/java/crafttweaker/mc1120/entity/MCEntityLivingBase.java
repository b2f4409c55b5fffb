// Stand-in for CraftTweaker (not served by any registry): the script wrapper of a living entity.
package crafttweaker.mc1120.entity;

import crafttweaker.api.entity.IEntityLivingBase;
import net.minecraft.entity.EntityLivingBase;

public class MCEntityLivingBase extends MCEntity implements IEntityLivingBase {
    public MCEntityLivingBase(EntityLivingBase entity) { super(entity); }
}
