// Stand-in for SlashBlade (not served by any registry): a living entity's stun and freeze, each kept as the
// world time it lasts until.
package mods.flammpfeil.slashblade.capability.MobEffect;

public interface IMobEffectHandler {
    long getStunTimeOut();

    void setStunTimeOut(long timeout);

    /** Stunned at world time now: the stun lasts past now, by no more than limit ticks. */
    boolean isStun(long now, long limit);

    long getFreezeTimeOut();

    void setFreezeTimeOut(long timeout);

    boolean isFreeze(long now, long limit);
}
