// Stand-in for TofuCraft (not served by any registry): its first tofu villager, a career of the farmer profession.
package cn.mcmod.tofucraft.entity.villager;

import net.minecraftforge.fml.common.registry.VillagerRegistry;

public class VillagerTofu1 {
    public static VillagerRegistry.VillagerCareer career;

    /** Adds the tofu career to the farmer profession, read from VillagerRegistry.FARMER. */
    public static void registerVillager() {
        career = new VillagerRegistry.VillagerCareer(VillagerRegistry.FARMER, "tofu_cook");
    }
}
