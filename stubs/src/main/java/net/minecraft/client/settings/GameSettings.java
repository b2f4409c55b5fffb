// Stand-in for Minecraft (not served by any registry): the client's options.
package net.minecraft.client.settings;

public class GameSettings {
    /** thirdPersonView: 0 first person, 1 behind, 2 in front */
    public int field_74320_O;
    /** useVbo */
    public boolean field_178881_t = true;
}
