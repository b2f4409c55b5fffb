// Stand-in for Village Names (not served by any registry): its blocks and tile entities of other mods. A lectern
// of another mod is turned by rewriting its tile entity's saved data.
package astrotibs.villagenames.integration;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ModObjects {
    /** Turns the lectern at x, y, z to the orientation: its tile entity is saved, changed, loaded and put back. */
    public static void setModLecternState(World world, int x, int y, int z, int orientation, EnumFacing facing, int horizIndex, int woodMeta) {
        BlockPos pos = new BlockPos(x, y, z);
        TileEntity lecternTE = world.func_175625_s(pos);
        NBTTagCompound nbt = lecternTE.func_189515_b(new NBTTagCompound());
        nbt.setInteger("angle", orientation);
        lecternTE.func_145839_a(nbt);
        world.func_175690_a(pos, lecternTE);
    }
}
