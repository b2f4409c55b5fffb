// Stand-in for Forge/FML (not served by any registry): the spawn packet of a mod's entity. The server writes the
// registered kind, the entity's id, place and facing, its motion when the kind sends velocity updates, and its
// additional spawn data; the client makes its copy with the kind's (World) constructor and hands those over.
package net.minecraftforge.fml.common.network.internal;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class FMLNetworkHandler {
    public static EntitySpawnMessage getEntitySpawningPacket(Entity entity) {
        EntityRegistry.EntityRegistration er = EntityRegistry.instance().lookupModSpawn(entity.getClass(), true);
        return er == null ? null : new EntitySpawnMessage(er, entity);
    }

    public static final class EntitySpawnMessage implements Packet<Object> {
        private final Class<? extends Entity> entityClass;
        private final int entityId;
        private final double x, y, z, motionX, motionY, motionZ;
        private final float yaw, pitch;
        private final ByteBuf dataStream = Unpooled.buffer();

        EntitySpawnMessage(EntityRegistry.EntityRegistration er, Entity entity) {
            entityClass = er.getEntityClass();
            entityId = entity.getEntityId();
            x = entity.field_70165_t; y = entity.field_70163_u; z = entity.field_70161_v;
            yaw = entity.field_70177_z; pitch = entity.field_70125_A;
            boolean velocity = er.sendsVelocityUpdates();
            motionX = velocity ? entity.field_70159_w : 0; motionY = velocity ? entity.field_70181_x : 0; motionZ = velocity ? entity.field_70179_y : 0;
            if (entity instanceof IEntityAdditionalSpawnData) ((IEntityAdditionalSpawnData) entity).writeSpawnData(dataStream);
        }

        /** The client's side: the copy made, placed, moving, given its spawn data and added to the client's world. */
        public Entity spawnEntity(World world) throws ReflectiveOperationException {
            Entity entity = entityClass.getConstructor(World.class).newInstance(world);
            entity.setEntityId(entityId);
            entity.func_70012_b(x, y, z, yaw, pitch);
            entity.field_70159_w = motionX; entity.field_70181_x = motionY; entity.field_70179_y = motionZ;
            if (entity instanceof IEntityAdditionalSpawnData) ((IEntityAdditionalSpawnData) entity).readSpawnData(dataStream.copy());
            world.spawnEntity(entity);
            return entity;
        }
    }
}
