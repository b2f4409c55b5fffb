// Stand-in for Minecraft (not served by any registry): a villager, with its profession and career. A new
// villager is a farmer with career 0 (chosen, with its trades, when it first trades).
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

public class EntityVillager extends EntityAgeable {
    private VillagerRegistry.VillagerProfession prof;
    /** careerId */
    public int field_175563_bv;

    public EntityVillager(World worldIn) {
        super(worldIn);
        setProfession(VillagerRegistry.getById(0));
    }

    public void setProfession(VillagerRegistry.VillagerProfession profession) {
        this.prof = profession;
    }

    public VillagerRegistry.VillagerProfession getProfessionForge() { return prof; }

    public int getProfession() { return VillagerRegistry.getId(prof); }

    @Override
    public IEntityLivingData onInitialSpawn(DifficultyInstance difficulty, IEntityLivingData livingdata) {
        VillagerRegistry.setRandomProfession(this, field_70170_p.field_73012_v);
        return super.onInitialSpawn(difficulty, livingdata);
    }
}
