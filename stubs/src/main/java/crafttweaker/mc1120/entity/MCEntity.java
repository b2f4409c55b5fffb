// Stand-in for CraftTweaker (not served by any registry): the script wrapper of an entity.
package crafttweaker.mc1120.entity;

import crafttweaker.api.entity.IEntity;
import net.minecraft.entity.Entity;

public class MCEntity implements IEntity {
    private final Entity entity;

    public MCEntity(Entity entity) { this.entity = entity; }

    @Override public Object getInternal() { return entity; }

    @Override public String toString() { return "IEntity(" + entity + ")"; }
}
