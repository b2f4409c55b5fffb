// Stand-in for CraftTweaker (not served by any registry): a script's player.
package crafttweaker.api.player;

import crafttweaker.api.entity.IEntityLivingBase;
import stanhebben.zenscript.annotations.ZenClass;

@ZenClass("crafttweaker.player.IPlayer")
public interface IPlayer extends IEntityLivingBase {}
