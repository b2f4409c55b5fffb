// Stand-in for SlashBlade (not served by any registry): the events a blade posts on SlashBladeHooks.EventBus.
package mods.flammpfeil.slashblade.util;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class SlashBladeEvent extends Event {
    public final ItemStack blade;

    public SlashBladeEvent(ItemStack blade) { this.blade = blade; }

    /** A blade hit a target in the given combo step. */
    public static class ImpactEffectEvent extends SlashBladeEvent {
        public final EntityLivingBase target;
        public final EntityLivingBase user;
        public final ItemSlashBlade.ComboSequence sequence;

        public ImpactEffectEvent(ItemStack blade, EntityLivingBase target, EntityLivingBase user, ItemSlashBlade.ComboSequence sequence) {
            super(blade);
            this.target = target;
            this.user = user;
            this.sequence = sequence;
        }
    }

    /** A blade's tick in an inventory slot; isCurrent when it is the held one. */
    public static class OnUpdateEvent extends SlashBladeEvent {
        public final World world;
        public final Entity entity;
        public final int indexOfMainSlot;
        public final boolean isCurrent;

        public OnUpdateEvent(ItemStack blade, World world, Entity entity, int indexOfMainSlot, boolean isCurrent) {
            super(blade);
            this.world = world;
            this.entity = entity;
            this.indexOfMainSlot = indexOfMainSlot;
            this.isCurrent = isCurrent;
        }
    }
}
