// Stand-in for Forge (not served by any registry): villager professions, each with its careers. The six
// vanilla professions are registered in order, so a profession's id is its place in the registry.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class VillagerRegistry {
    /** As in Forge, an object holder filled only when the registry hands it on: null here. */
    public static final VillagerProfession FARMER = null;

    static {
        String[][] vanilla = {{"farmer", "farmer", "fisherman", "shepherd", "fletcher"}, {"librarian", "librarian", "cartographer"},
                {"priest", "cleric"}, {"smith", "armor", "weapon", "tool"}, {"butcher", "butcher", "leather"}, {"nitwit", "nitwit"}};
        for (String[] p : vanilla) {
            VillagerProfession prof = new VillagerProfession("minecraft:" + p[0], "minecraft:textures/entity/villager/" + p[0] + ".png", "");
            for (String career : Arrays.copyOfRange(p, 1, p.length)) new VillagerCareer(prof, career);
            ForgeRegistries.VILLAGER_PROFESSIONS.register(prof);
        }
    }

    public static VillagerProfession getById(int id) {
        List<VillagerProfession> all = new ArrayList<>(ForgeRegistries.VILLAGER_PROFESSIONS.getValuesCollection());
        return id >= 0 && id < all.size() ? all.get(id) : null;
    }

    public static int getId(VillagerProfession prof) {
        return new ArrayList<>(ForgeRegistries.VILLAGER_PROFESSIONS.getValuesCollection()).indexOf(prof);
    }

    public static void setRandomProfession(EntityVillager entity, Random rand) {
        List<VillagerProfession> all = new ArrayList<>(ForgeRegistries.VILLAGER_PROFESSIONS.getValuesCollection());
        entity.setProfession(all.get(rand.nextInt(all.size())));
    }

    public static class VillagerProfession extends IForgeRegistryEntry.Impl<VillagerProfession> {
        private final ResourceLocation name;
        private final List<VillagerCareer> careers = new ArrayList<>();

        /**
         * The texture and zombie arguments are ignored here; Forge keeps them as the profession's
         * skin and zombie skin.
         */
        public VillagerProfession(String name, String texture, String zombie) {
            this.name = new ResourceLocation(name);
            setRegistryName(this.name);
        }

        /**
         * An id past the list wraps round here, so with four careers an id of 5 gives career 1;
         * Forge returns the career with that id, or the first one when none matches.
         */
        public VillagerCareer getCareer(int id) { return careers.isEmpty() ? null : careers.get(Math.floorMod(id, careers.size())); }

        public List<VillagerCareer> getCareers() { return careers; }

        @Override public String toString() { return name.toString(); }
    }

    public static class VillagerCareer {
        private final VillagerProfession profession;
        private final String name;

        public VillagerCareer(VillagerProfession parent, String name) {
            this.profession = parent;
            this.name = name;
            parent.careers.add(this);
        }

        public String getName() { return name; }

        public VillagerProfession getProfession() { return profession; }
    }
}
