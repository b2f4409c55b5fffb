// Stand-in for Minecraft (not served by any registry): a sound, by its name.
package net.minecraft.util;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundNameIn) { this.soundName = soundNameIn; }

    public ResourceLocation getSoundName() { return soundName; }

    @Override public String toString() { return soundName.toString(); }
}
