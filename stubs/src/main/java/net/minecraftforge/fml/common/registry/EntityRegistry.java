// Stand-in for Forge/FML (not served by any registry): registers a mod's entity kind into the entity registry
// and keeps how it is tracked (range, update frequency, velocity updates).
package net.minecraftforge.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public class EntityRegistry {
    private static final EntityRegistry INSTANCE = new EntityRegistry();
    private final Map<Class<? extends Entity>, EntityRegistration> registrations = new LinkedHashMap<>();

    public static EntityRegistry instance() { return INSTANCE; }

    public static class EntityRegistration {
        private final Object mod;
        private final ResourceLocation registryName;
        private final Class<? extends Entity> entityClass;
        private final String entityName;
        private final int modId, trackingRange, updateFrequency;
        private final boolean sendsVelocityUpdates;

        EntityRegistration(Object mod, ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id,
                           int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
            this.mod = mod;
            this.registryName = registryName;
            this.entityClass = entityClass;
            this.entityName = entityName;
            this.modId = id;
            this.trackingRange = trackingRange;
            this.updateFrequency = updateFrequency;
            this.sendsVelocityUpdates = sendsVelocityUpdates;
        }

        public Object getMod() { return mod; }
        public ResourceLocation getRegistryName() { return registryName; }
        public Class<? extends Entity> getEntityClass() { return entityClass; }
        public String getEntityName() { return entityName; }
        public int getModEntityId() { return modId; }
        public int getTrackingRange() { return trackingRange; }
        public int getUpdateFrequency() { return updateFrequency; }
        public boolean sendsVelocityUpdates() { return sendsVelocityUpdates; }
    }

    /** Registers the entity kind under registryName; its name becomes "modid.entityName". */
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id,
                                         Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        String modid = Loader.instance().activeModId();
        EntityEntry entry = new EntityEntry(entityClass, modid + "." + entityName);
        entry.setRegistryName(registryName);
        ForgeRegistries.ENTITIES.register(entry);
        INSTANCE.registrations.put(entityClass, new EntityRegistration(mod, registryName, entityClass, entityName, id,
                trackingRange, updateFrequency, sendsVelocityUpdates));
    }

    /**
     * Only the exact class is looked up and keepLooking is ignored; Forge walks up the
     * superclasses, so a subclass of a registered kind finds its parent's registration.
     */
    public EntityRegistration lookupModSpawn(Class<? extends Entity> clazz, boolean keepLooking) { return registrations.get(clazz); }
}
