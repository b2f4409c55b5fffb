// Stand-in for Forge/FML (not served by any registry).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLEvent {
}
