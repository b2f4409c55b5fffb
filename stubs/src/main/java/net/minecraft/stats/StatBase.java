// Stand-in for Minecraft (not served by any registry): a statistic, by its id.
package net.minecraft.stats;

public class StatBase {
    public final String statId;
    public final String field_75975_e;

    public StatBase(String statIdIn) { this.statId = this.field_75975_e = statIdIn; }

    @Override public String toString() { return statId; }
}
