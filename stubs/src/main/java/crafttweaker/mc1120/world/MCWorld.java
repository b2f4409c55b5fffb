// Stand-in for CraftTweaker (not served by any registry): the script wrapper of a world.
package crafttweaker.mc1120.world;

import crafttweaker.api.world.IWorld;
import net.minecraft.world.World;

public class MCWorld implements IWorld {
    private final World world;

    public MCWorld(World world) { this.world = world; }

    @Override public Object getInternal() { return world; }
}
