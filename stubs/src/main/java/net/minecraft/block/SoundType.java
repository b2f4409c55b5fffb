// Stand-in for Minecraft (not served by any registry): the sound set of a block, by its name, volume and pitch.
package net.minecraft.block;

public class SoundType {
    /** PLANT */
    public static final SoundType field_185850_c = new SoundType("plant", 1.0F, 1.0F);

    private final String name;
    public final float volume;
    public final float pitch;

    public SoundType(String name, float volumeIn, float pitchIn) {
        this.name = name;
        this.volume = volumeIn;
        this.pitch = pitchIn;
    }

    @Override public String toString() { return "SoundType{" + name + "}"; }
}
