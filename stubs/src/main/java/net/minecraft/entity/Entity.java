// Stand-in for Minecraft (not served by any registry): an entity holds its world, position, motion, angles,
// life and Forge's entity data. Members stand under their MCP names and, where the code uses them so, their
// runtime (SRG) names; the stand-in's own logic works on the SRG fields and copies them to the MCP ones.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICommandSender, ICapabilityProvider {
    private static int nextEntityID;

    public World world;
    public World field_70170_p;
    public double posX, posY, posZ;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double prevPosX, prevPosY, prevPosZ;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double motionX, motionY, motionZ;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float rotationYaw, rotationPitch;
    public float field_70177_z, field_70125_A;
    public boolean isDead;
    public boolean field_70128_L;
    public int ticksExisted;
    public int field_70173_aa;
    public boolean onGround;
    /** ignoreFrustumCheck: drawn even when its box is off screen */
    public boolean field_70158_ak;
    public float width = 0.6F;
    public float height = 1.8F;
    public float field_70131_O = 1.8F;
    public int dimension;
    public int field_71093_bK;
    private int entityId;
    protected UUID entityUniqueID = UUID.randomUUID();
    private NBTTagCompound customEntityData;
    private String customName = "";
    /** The capabilities that mods attached when the entity was made (Forge's AttachCapabilitiesEvent). */
    private java.util.Collection<ICapabilityProvider> capabilities = new java.util.ArrayList<>();

    public Entity(World worldIn) {
        this.entityId = nextEntityID++;
        setWorld(worldIn);
        func_70088_a();
        AttachCapabilitiesEvent<Entity> attach = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(attach);
        capabilities = attach.getCapabilities().values();
    }

    /** entityInit: where an entity kind registers its data parameters */
    protected abstract void func_70088_a();

    public void setWorld(World worldIn) {
        this.world = this.field_70170_p = worldIn;
        if (worldIn != null) this.dimension = this.field_71093_bK = worldIn.provider == null ? 0 : worldIn.provider.getDimension();
    }

    /** Copies the SRG fields, which the stand-in's logic works on, to their MCP twins. */
    protected void syncNames() {
        posX = field_70165_t; posY = field_70163_u; posZ = field_70161_v;
        prevPosX = field_70169_q; prevPosY = field_70167_r; prevPosZ = field_70166_s;
        motionX = field_70159_w; motionY = field_70181_x; motionZ = field_70179_y;
        rotationYaw = field_70177_z; rotationPitch = field_70125_A;
        isDead = field_70128_L; ticksExisted = field_70173_aa; dimension = field_71093_bK;
    }

    public int getEntityId() { return entityId; }
    public int func_145782_y() { return entityId; }
    public void setEntityId(int id) { entityId = id; }

    public UUID getUniqueID() { return entityUniqueID; }
    public UUID func_110124_au() { return entityUniqueID; }

    public void setPosition(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        syncNames();
    }

    public void func_70107_b(double x, double y, double z) { setPosition(x, y, z); }

    /** getEntityBoundingBox: the box of the entity's width and height standing at its position, as setPosition makes it. */
    public AxisAlignedBB getEntityBoundingBox() {
        double w = width / 2.0F;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + height, field_70161_v + w);
    }

    public AxisAlignedBB func_174813_aQ() { return getEntityBoundingBox(); }

    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = x; field_70167_r = y; field_70166_s = z;
        field_70177_z = yaw; field_70125_A = pitch;
        setPosition(x, y, z);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) { setLocationAndAngles(x, y, z, yaw, pitch); }

    public void setPositionAndUpdate(double x, double y, double z) { setLocationAndAngles(x, y, z, field_70177_z, field_70125_A); }

    public void func_70634_a(double x, double y, double z) { setPositionAndUpdate(x, y, z); }

    public BlockPos getPosition() { return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v); }

    public BlockPos func_180425_c() { return getPosition(); }

    public void setDead() { field_70128_L = true; syncNames(); }

    public void func_70106_y() { setDead(); }

    public boolean isEntityAlive() { return !field_70128_L; }

    public boolean func_70089_S() { return isEntityAlive(); }

    /** One game tick: remembers the last position and moves by the motion. */
    public void onUpdate() {
        // Minecraft's tick goes on to onEntityUpdate, which burns down fire and checks water,
        // portals and the void; this stub only stores the previous position and counts the tick.
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        field_70173_aa++;
        syncNames();
    }

    public void func_70071_h_() { onUpdate(); }

    /** addTrackingPlayer: a player's client starts to track this entity. Nothing to do in the stand-in. */
    public void addTrackingPlayer(net.minecraft.entity.player.EntityPlayerMP player) {}
    public void func_184178_b(net.minecraft.entity.player.EntityPlayerMP player) { addTrackingPlayer(player); }

    /** isNonBoss: bosses answer false */
    public boolean isNonBoss() { return true; }
    public boolean func_184222_aU() { return isNonBoss(); }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    public World getEntityWorld() { return field_70170_p; }

    @Override public World func_130014_f_() { return field_70170_p; }

    @Override public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.getMinecraftServer(); }

    public MinecraftServer getServer() { return func_184102_h(); }

    /**
     * Minecraft answers the translated entity name when no custom name is set; this stub answers
     * the class's simple name.
     */
    public String getName() { return hasCustomName() ? customName : getClass().getSimpleName(); }

    @Override public String func_70005_c_() { return getName(); }

    public boolean hasCustomName() { return !customName.isEmpty(); }
    public boolean func_145818_k_() { return hasCustomName(); }
    public String getCustomNameTag() { return customName; }
    public String func_95999_t() { return customName; }
    public void setCustomNameTag(String name) { customName = name; }
    public void func_96094_a(String name) { setCustomNameTag(name); }

    public double getDistanceSq(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getDistanceSq(Entity e) { return getDistanceSq(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
    public double func_70068_e(Entity e) { return getDistanceSq(e); }
    public float getDistance(Entity e) { return (float) Math.sqrt(getDistanceSq(e)); }
    public float func_70032_d(Entity e) { return getDistance(e); }

    @Override public String toString() { return getClass().getSimpleName() + "['" + getName() + "'/" + entityId + ", x=" + field_70165_t + ", y=" + field_70163_u + ", z=" + field_70161_v + "]"; }
    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return getCapability(capability, facing) != null; }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities) {
            T value = provider.getCapability(capability, facing);
            if (value != null) return value;
        }
        return null;
    }

    public float getEyeHeight() { return field_70131_O * 0.85F; }
    public float func_70047_e() { return getEyeHeight(); }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3d getLookVec() {
        double yaw = -field_70177_z * 0.017453292D - Math.PI, pitch = -field_70125_A * 0.017453292D;
        return new Vec3d(Math.sin(yaw) * -Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * -Math.cos(pitch));
    }
    public Vec3d func_70040_Z() { return getLookVec(); }

    /** Saves the entity: its position, motion, age, Forge's entity data, then what the entity itself keeps. */
    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        // Minecraft saves the position as a "Pos" list, along with motion, rotation, fire, air and
        // the UUID, and writes "id" only in writeToNBTOptional; this stub writes "id" plus
        // separate PosX, PosY and PosZ keys, so its compounds differ from the game's.
        compound.setString("id", getClass().getSimpleName());
        compound.setDouble("PosX", field_70165_t); compound.setDouble("PosY", field_70163_u); compound.setDouble("PosZ", field_70161_v);
        compound.setInteger("Age", field_70173_aa);
        if (customEntityData != null) compound.setTag("ForgeData", customEntityData);
        func_70014_b(compound);
        return compound;
    }
    public NBTTagCompound func_189511_e(NBTTagCompound compound) { return writeToNBT(compound); }

    /** readFromNBT: loads what writeToNBT saved, then what the entity itself keeps. */
    public void func_70020_e(NBTTagCompound compound) {
        setPosition(compound.getDouble("PosX"), compound.getDouble("PosY"), compound.getDouble("PosZ"));
        field_70173_aa = compound.getInteger("Age");
        if (compound.hasKey("ForgeData")) customEntityData = compound.getCompoundTag("ForgeData");
        func_70037_a(compound);
        syncNames();
    }

    /** readEntityFromNBT */
    protected abstract void func_70037_a(NBTTagCompound compound);

    /** writeEntityToNBT */
    protected abstract void func_70014_b(NBTTagCompound compound);

    /** rand */
    public java.util.Random field_70146_Z = new java.util.Random();
    /** fire: ticks left burning */
    public int field_190534_ay;

    public boolean isBurning() { return field_190534_ay > 0; }
    public boolean func_70027_ad() { return isBurning(); }
    public void setFire(int seconds) { field_190534_ay = Math.max(field_190534_ay, seconds * 20); }
    public void func_70015_d(int seconds) { setFire(seconds); }
    public void extinguish() { field_190534_ay = 0; }
    public void func_70066_B() { extinguish(); }

    public net.minecraft.util.SoundCategory getSoundCategory() { return net.minecraft.util.SoundCategory.NEUTRAL; }
    /** playSound: heard by everyone around, from where the entity stands. */
    public void playSound(net.minecraft.util.SoundEvent soundIn, float volume, float pitch) {
        // Minecraft plays nothing for a silent entity; this stub always plays.
        field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, soundIn, getSoundCategory(), volume, pitch);
    }
    public void func_184185_a(net.minecraft.util.SoundEvent soundIn, float volume, float pitch) { playSound(soundIn, volume, pitch); }

    /** inWater: set while the entity stands in water */
    public boolean field_70171_ac;
    private int air = 300;

    public boolean isInWater() { return field_70171_ac; }
    public boolean func_70090_H() { return isInWater(); }
    public int getAir() { return air; }
    public int func_70086_ai() { return getAir(); }
    public void setAir(int airIn) { air = airIn; }
    public void func_70050_g(int airIn) { setAir(airIn); }
}
