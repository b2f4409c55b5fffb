// Stand-in for GameStages (not served by any registry): the stages each player has unlocked.
package net.darkhax.gamestages;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.entity.player.EntityPlayer;

public class GameStageHelper {
    /**
     * In this stub, stages live only in memory, per player object; GameStages keeps them in each
     * player's saved data.
     */
    private static final Map<EntityPlayer, Set<String>> STAGES = new WeakHashMap<>();

    public static boolean hasStage(EntityPlayer player, String stage) {
        Set<String> stages = STAGES.get(player);
        return stages != null && stages.contains(stage);
    }

    public static void addStage(EntityPlayer player, String... stages) {
        for (String stage : stages) STAGES.computeIfAbsent(player, p -> new HashSet<>()).add(stage);
    }

    public static void removeStage(EntityPlayer player, String... stages) {
        for (String stage : stages) STAGES.getOrDefault(player, new HashSet<>()).remove(stage);
    }
}
