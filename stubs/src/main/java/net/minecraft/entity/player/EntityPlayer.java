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

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.playerName = name;
    }

    @Override public String getName() { return playerName; }

    public CooldownTracker getCooldownTracker() { return cooldownTracker; }
    public CooldownTracker func_184811_cZ() { return cooldownTracker; }

    public void swingArm(EnumHand hand) { swingingHand = hand; }
    public void func_184609_a(EnumHand hand) { swingArm(hand); }

    /** As in the game, a player's update is wrapped in the player tick events. */
    @Override
    public void onUpdate() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.onUpdate();
        cooldownTracker.func_185144_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
