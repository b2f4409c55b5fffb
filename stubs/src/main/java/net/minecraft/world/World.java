// Stand-in for Minecraft (not served by any registry): a world holds its entities, its blocks (a map from
// position to state, air where none is set), a random, its time and its provider.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

public abstract class World {
    public final boolean isRemote;
    public final boolean field_72995_K;
    public Random rand = new Random();
    public Random field_73012_v = rand;
    public final List<Entity> loadedEntityList = new ArrayList<>();
    public final List<Entity> field_72996_f = loadedEntityList;
    public final List<EntityPlayer> playerEntities = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = playerEntities;
    public WorldProvider provider;
    public WorldProvider field_73011_w;
    protected final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    protected long totalWorldTime;
    protected long worldTime;

    protected World(WorldProvider provider, boolean client) {
        this.isRemote = this.field_72995_K = client;
        this.provider = this.field_73011_w = provider;
        if (provider != null) provider.setWorld(this);
    }

    public MinecraftServer getMinecraftServer() { return null; }
    public MinecraftServer func_73046_m() { return getMinecraftServer(); }

    public boolean spawnEntity(Entity entity) {
        entity.setWorld(this);
        loadedEntityList.add(entity);
        if (entity instanceof EntityPlayer) playerEntities.add((EntityPlayer) entity);
        return true;
    }

    public boolean func_72838_d(Entity entity) { return spawnEntity(entity); }

    public void removeEntity(Entity entity) {
        entity.setDead();
        loadedEntityList.remove(entity);
        playerEntities.remove(entity);
    }

    public void func_72900_e(Entity entity) { removeEntity(entity); }

    /** removeEntityDangerously: gone at once, without dying. */
    public void func_72973_f(Entity entity) {
        loadedEntityList.remove(entity);
        playerEntities.remove(entity);
        entity.field_70128_L = true;
    }

    public DifficultyInstance getDifficultyForLocation(BlockPos pos) { return new DifficultyInstance(0.0F); }
    public DifficultyInstance func_175649_E(BlockPos pos) { return getDifficultyForLocation(pos); }

    /** Every sound played in this world, as "sound category volume pitch at x y z", in order. */
    public final List<String> playedSounds = new ArrayList<>();

    public void playSound(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        playedSounds.add(sound + " " + category + " " + volume + " " + pitch + " at " + x + " " + y + " " + z);
    }

    public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        playSound(player, x, y, z, sound, category, volume, pitch);
    }

    public IBlockState getBlockState(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.getDefaultState();
    }

    public IBlockState func_180495_p(BlockPos pos) { return getBlockState(pos); }

    public boolean setBlockState(BlockPos pos, IBlockState state, int flags) {
        if (state == null || state.getBlock() == Blocks.AIR) blocks.remove(pos);
        else blocks.put(pos.toImmutable(), state);
        return true;
    }

    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) { return setBlockState(pos, state, flags); }
    public boolean setBlockState(BlockPos pos, IBlockState state) { return setBlockState(pos, state, 3); }
    public boolean func_175656_a(BlockPos pos, IBlockState state) { return setBlockState(pos, state); }
    public boolean setBlockToAir(BlockPos pos) { return setBlockState(pos, Blocks.AIR.getDefaultState(), 3); }
    public boolean func_175698_g(BlockPos pos) { return setBlockToAir(pos); }
    public boolean isAirBlock(BlockPos pos) { return getBlockState(pos).getBlock() == Blocks.AIR; }
    public boolean func_175623_d(BlockPos pos) { return isAirBlock(pos); }

    public long getTotalWorldTime() { return totalWorldTime; }
    public long func_82737_E() { return totalWorldTime; }
    public long getWorldTime() { return worldTime; }
    public long func_72820_D() { return worldTime; }
    public void setWorldTime(long time) { worldTime = time; }
    public void func_72877_b(long time) { setWorldTime(time); }

    /** One game tick: the clocks advance and every live entity updates; dead ones are dropped. */
    public void tick() {
        totalWorldTime++;
        worldTime++;
        for (Entity e : new ArrayList<>(loadedEntityList)) {
            if (!e.field_70128_L) e.onUpdate();
            if (e.field_70128_L) {
                loadedEntityList.remove(e);
                playerEntities.remove(e);
            }
        }
    }
}
