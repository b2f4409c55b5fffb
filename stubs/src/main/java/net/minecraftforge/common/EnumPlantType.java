// Stand-in for Forge (not served by any registry): the kinds of plant, which decide the soil they need.
package net.minecraftforge.common;

public enum EnumPlantType { Plains, Desert, Beach, Cave, Water, Nether, Crop }
