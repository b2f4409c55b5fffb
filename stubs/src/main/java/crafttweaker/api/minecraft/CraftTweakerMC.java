// Stand-in for CraftTweaker (not served by any registry): converts between the game's objects and their script
// wrappers. A script only ever holds wrapped values; the mods unwrap them here.
package crafttweaker.api.minecraft;

import crafttweaker.api.entity.IEntity;
import crafttweaker.api.entity.IEntityLivingBase;
import crafttweaker.api.item.IItemStack;
import crafttweaker.api.player.IPlayer;
import crafttweaker.api.world.IWorld;
import crafttweaker.mc1120.entity.MCEntity;
import crafttweaker.mc1120.entity.MCEntityLivingBase;
import crafttweaker.mc1120.item.MCItemStack;
import crafttweaker.mc1120.player.MCPlayer;
import crafttweaker.mc1120.world.MCWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftTweakerMC {
    public static World getWorld(IWorld world) { return world == null ? null : (World) world.getInternal(); }

    public static IWorld getIWorld(World world) { return world == null ? null : new MCWorld(world); }

    public static Entity getEntity(IEntity entity) { return entity == null ? null : (Entity) entity.getInternal(); }

    public static EntityLivingBase getEntityLivingBase(IEntityLivingBase entity) { return (EntityLivingBase) getEntity(entity); }

    public static EntityPlayer getPlayer(IPlayer player) { return (EntityPlayer) getEntity(player); }

    /** Wraps an entity as the most specific script type it has. */
    public static IEntity getIEntity(Entity entity) {
        if (entity instanceof EntityPlayer) return getIPlayer((EntityPlayer) entity);
        if (entity instanceof EntityLivingBase) return getIEntityLivingBase((EntityLivingBase) entity);
        return entity == null ? null : new MCEntity(entity);
    }

    public static IEntityLivingBase getIEntityLivingBase(EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) return getIPlayer((EntityPlayer) entity);
        return entity == null ? null : new MCEntityLivingBase(entity);
    }

    public static IPlayer getIPlayer(EntityPlayer player) { return player == null ? null : new MCPlayer(player); }

    public static ItemStack getItemStack(IItemStack stack) { return stack == null ? ItemStack.EMPTY : (ItemStack) stack.getInternal(); }

    /** An empty stack is null to scripts. */
    public static IItemStack getIItemStack(ItemStack stack) { return stack == null || stack.isEmpty() ? null : new MCItemStack(stack); }
}
