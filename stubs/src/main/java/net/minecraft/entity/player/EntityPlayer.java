// Stand-in for Minecraft (not served by any registry): a player.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    private final String playerName;
    /** capabilities */
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    /** the hand last swung, or null */
    public EnumHand swingingHand;
    /** experience (the bar), experienceTotal, experienceLevel */
    public float field_71106_cc;
    public int field_71067_cb;
    public int field_71068_ca;

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.playerName = name;
    }

    @Override public String getName() { return playerName; }

    public CooldownTracker getCooldownTracker() { return cooldownTracker; }
    public CooldownTracker func_184811_cZ() { return cooldownTracker; }

    public void swingArm(EnumHand hand) { swingingHand = hand; }
    public void func_184609_a(EnumHand hand) { swingArm(hand); }

    @Override public float getEyeHeight() { return 1.62F; }

    /** The critical-hit sparks on an entity hit; the server's player shows them to those around. */
    public void onCriticalHit(net.minecraft.entity.Entity entityHit) {}
    public void func_71009_b(net.minecraft.entity.Entity entityHit) { onCriticalHit(entityHit); }
    public void onEnchantmentCritical(net.minecraft.entity.Entity entityHit) {}
    public void func_71047_c(net.minecraft.entity.Entity entityHit) { onEnchantmentCritical(entityHit); }

    /** As in the game, a player's update is wrapped in the player tick events. */
    @Override
    public void onUpdate() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.onUpdate();
        cooldownTracker.func_185144_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private final net.minecraft.util.FoodStats foodStats = new net.minecraft.util.FoodStats();

    public net.minecraft.util.FoodStats getFoodStats() { return foodStats; }
    public net.minecraft.util.FoodStats func_71024_bL() { return foodStats; }

    /** The player's statistics: stat -> count (the stand-in keeps them on the player). */
    public final java.util.Map<net.minecraft.stats.StatBase, Integer> statCounts = new java.util.LinkedHashMap<>();

    public void addStat(net.minecraft.stats.StatBase stat, int amount) { if (stat != null) statCounts.merge(stat, amount, Integer::sum); }
    public void func_71064_a(net.minecraft.stats.StatBase stat, int amount) { addStat(stat, amount); }
    public void addStat(net.minecraft.stats.StatBase stat) { addStat(stat, 1); }
    public void func_71029_a(net.minecraft.stats.StatBase stat) { addStat(stat); }

    @Override public net.minecraft.util.SoundCategory getSoundCategory() { return net.minecraft.util.SoundCategory.PLAYERS; }
}
