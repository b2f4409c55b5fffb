// Stand-in for Minecraft (not served by any registry): per-item cooldowns, in ticks of the tracker's clock.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    private int ticks;

    /** setCooldown */
    public void func_185145_a(Item item, int ticksIn) { cooldowns.put(item, ticks + ticksIn); }

    /** hasCooldown */
    public boolean func_185141_a(Item item) { Integer end = cooldowns.get(item); return end != null && end > ticks; }

    /** tick */
    public void func_185144_a() { ticks++; }
}
