// Stand-in for Forge (not served by any registry): world generators, run by weight for each new chunk, and
// smelting recipes.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
    private static final Map<IWorldGenerator, Integer> worldGenerators = new LinkedHashMap<>();
    private static List<IWorldGenerator> sortedGeneratorList;

    /** Adds a generator; a lower weight runs earlier. */
    public static void registerWorldGenerator(IWorldGenerator generator, int modGenerationWeight) {
        worldGenerators.put(generator, modGenerationWeight);
        sortedGeneratorList = null;
    }

    /** The registered generators in the order they run. */
    public static List<IWorldGenerator> getWorldGenerators() {
        if (sortedGeneratorList == null) {
            sortedGeneratorList = new ArrayList<>(worldGenerators.keySet());
            sortedGeneratorList.sort(Comparator.comparingInt(worldGenerators::get));
        }
        return sortedGeneratorList;
    }

    /** Runs every generator over a chunk, each with the random Forge seeds from the world seed and chunk. */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        long worldSeed = world.getSeed();
        Random fmlRandom = new Random(worldSeed);
        long xSeed = fmlRandom.nextLong() >> 2 + 1L;
        long zSeed = fmlRandom.nextLong() >> 2 + 1L;
        long chunkSeed = (xSeed * chunkX + zSeed * chunkZ) ^ worldSeed;
        for (IWorldGenerator generator : getWorldGenerators()) {
            fmlRandom.setSeed(chunkSeed);
            generator.generate(fmlRandom, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }

    public static void addSmelting(Item input, ItemStack output, float xp) { FurnaceRecipes.instance().addSmelting(input, output, xp); }
}
