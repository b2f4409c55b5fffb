// Stand-in for Minecraft (not served by any registry): tells the client its experience.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class SPacketSetExperience implements Packet<Object> {
    public final float experienceBar;
    public final int totalExperience;
    public final int level;

    public SPacketSetExperience(float experienceBarIn, int totalExperienceIn, int levelIn) {
        this.experienceBar = experienceBarIn;
        this.totalExperience = totalExperienceIn;
        this.level = levelIn;
    }

    @Override public String toString() { return "SPacketSetExperience(" + experienceBar + ", " + totalExperience + ", " + level + ")"; }
}
