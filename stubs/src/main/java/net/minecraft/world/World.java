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

public abstract class World implements IBlockAccess {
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
        tileEntities.remove(pos);
        if (state != null && state.getBlock().hasTileEntity(state)) {
            net.minecraft.tileentity.TileEntity te = state.getBlock().createTileEntity(this, state);
            if (te != null) {
                te.setWorld(this);
                te.setPos(pos);
                tileEntities.put(pos.toImmutable(), te);
            }
        }
        return true;
    }

    /** The tile entities of the blocks that have one, by position. */
    protected final Map<BlockPos, net.minecraft.tileentity.TileEntity> tileEntities = new HashMap<>();

    public net.minecraft.tileentity.TileEntity getTileEntity(BlockPos pos) { return tileEntities.get(pos); }
    public net.minecraft.tileentity.TileEntity func_175625_s(BlockPos pos) { return getTileEntity(pos); }

    /** setTileEntity: puts the tile entity at pos (a null one is ignored, as in the game). */
    public void setTileEntity(BlockPos pos, net.minecraft.tileentity.TileEntity te) {
        if (te == null) return;
        te.setWorld(this);
        te.setPos(pos);
        tileEntities.put(pos.toImmutable(), te);
    }
    public void func_175690_a(BlockPos pos, net.minecraft.tileentity.TileEntity te) { setTileEntity(pos, te); }

    private BlockPos spawnPoint = new BlockPos(0, 64, 0);
    private int seaLevel = 63;
    private final net.minecraft.world.border.WorldBorder worldBorder = new net.minecraft.world.border.WorldBorder();
    protected net.minecraft.world.storage.WorldInfo worldInfo = new net.minecraft.world.storage.WorldInfo();
    /** mapStorage: the world's saved data */
    protected net.minecraft.world.storage.MapStorage field_72988_C = new net.minecraft.world.storage.MapStorage();

    public BlockPos getSpawnPoint() { return spawnPoint; }
    public BlockPos func_175694_M() { return getSpawnPoint(); }
    public void setSpawnPoint(BlockPos pos) { spawnPoint = pos.toImmutable(); }
    public void func_175652_B(BlockPos pos) { setSpawnPoint(pos); }
    public int getSeaLevel() { return seaLevel; }
    public int func_181545_F() { return seaLevel; }
    public void setSeaLevel(int level) { seaLevel = level; }
    public void func_181544_b(int level) { setSeaLevel(level); }
    public net.minecraft.world.border.WorldBorder getWorldBorder() { return worldBorder; }
    public net.minecraft.world.border.WorldBorder func_175723_af() { return worldBorder; }
    public net.minecraft.world.storage.WorldInfo getWorldInfo() { return worldInfo; }
    public net.minecraft.world.storage.WorldInfo func_72912_H() { return worldInfo; }

    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) { return setBlockState(pos, state, flags); }
    public boolean setBlockState(BlockPos pos, IBlockState state) { return setBlockState(pos, state, 3); }
    public boolean func_175656_a(BlockPos pos, IBlockState state) { return setBlockState(pos, state); }
    public boolean setBlockToAir(BlockPos pos) { return setBlockState(pos, Blocks.AIR.getDefaultState(), 3); }
    public boolean func_175698_g(BlockPos pos) { return setBlockToAir(pos); }
    public boolean isAirBlock(BlockPos pos) { return getBlockState(pos).getBlock() == Blocks.AIR; }
    public boolean func_175623_d(BlockPos pos) { return isAirBlock(pos); }

    public long getTotalWorldTime() { return totalWorldTime; }
    public long func_82737_E() { return totalWorldTime; }
    public void setTotalWorldTime(long time) { totalWorldTime = time; }
    public void func_82738_a(long time) { setTotalWorldTime(time); }
    public long getWorldTime() { return worldTime; }
    public long func_72820_D() { return worldTime; }
    public void setWorldTime(long time) { worldTime = time; }
    public void func_72877_b(long time) { setWorldTime(time); }

    /** One game tick: the clocks advance and every live entity updates; dead ones are dropped. */
    public void tick() {
        totalWorldTime++;
        worldTime++;
        for (Entity e : new ArrayList<>(loadedEntityList)) {
            if (!e.field_70128_L) e.func_70071_h_(); // the game calls the update by its runtime name
            if (e.field_70128_L) {
                loadedEntityList.remove(e);
                playerEntities.remove(e);
            }
        }
    }

    /** Forge: set while block snapshots are put back, when no drops may happen. */
    public boolean restoringBlockSnapshots = false;

    /** Every particle this world was asked to show (client worlds only: a server's world shows none). */
    public final List<String> shownParticles = new ArrayList<>();

    public void spawnParticle(net.minecraft.util.EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
        if (isRemote) shownParticles.add(type + " at " + x + " " + y + " " + z);
    }

    public void func_175688_a(net.minecraft.util.EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
        spawnParticle(type, x, y, z, xSpeed, ySpeed, zSpeed, parameters);
    }

    /** The position above the highest block set in the column of pos (y 0 in an empty column). */
    public BlockPos getHeight(BlockPos pos) {
        int top = 0;
        for (BlockPos p : blocks.keySet()) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ()) top = Math.max(top, p.getY() + 1);
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    public BlockPos func_175645_m(BlockPos pos) { return getHeight(pos); }

    protected long seed;

    public long getSeed() { return seed; }
    public long func_72905_C() { return seed; }

    /** Every explosion made in this world, in order; the stand-in breaks no block and hurts no one with them. */
    public final List<Explosion> explosions = new ArrayList<>();

    public Explosion createExplosion(Entity entityIn, double x, double y, double z, float strength, boolean damagesTerrain) {
        Explosion explosion = new Explosion(this, entityIn, x, y, z, strength, damagesTerrain);
        explosions.add(explosion);
        return explosion;
    }

    public Explosion func_72876_a(Entity entityIn, double x, double y, double z, float strength, boolean damagesTerrain) {
        return createExplosion(entityIn, x, y, z, strength, damagesTerrain);
    }

    /** isDaytime: by the time of day; the sky is dark from about tick 13000 to 23000 of each day. */
    public boolean isDaytime() {
        long time = worldTime % 24000L;
        return time < 13000L || time >= 23000L;
    }

    public boolean func_72935_r() { return isDaytime(); }
}
