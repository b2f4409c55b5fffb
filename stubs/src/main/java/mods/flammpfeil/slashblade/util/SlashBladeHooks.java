// Stand-in for SlashBlade (not served by any registry): the bus on which the blades post their events.
package mods.flammpfeil.slashblade.util;

public class SlashBladeHooks {
    public static final net.minecraftforge.fml.common.eventhandler.EventBus EventBus = new net.minecraftforge.fml.common.eventhandler.EventBus();
}
