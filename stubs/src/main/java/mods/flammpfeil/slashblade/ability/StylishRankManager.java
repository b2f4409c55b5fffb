// Stand-in for SlashBlade (not served by any registry): the style rank an entity earned with its combos,
// kept in its entity data.
package mods.flammpfeil.slashblade.ability;

import net.minecraft.entity.Entity;

public class StylishRankManager {
    public static final String RANK_KEY = "SB.StylishRank";

    public static int getStylishRank(Entity e) { return e.getEntityData().func_74762_e(RANK_KEY); }
}
