// Stand-in for CraftTweaker (not served by any registry): a script's living entity.
package crafttweaker.api.entity;

import stanhebben.zenscript.annotations.ZenClass;

@ZenClass("crafttweaker.entity.IEntityLivingBase")
public interface IEntityLivingBase extends IEntity {}
