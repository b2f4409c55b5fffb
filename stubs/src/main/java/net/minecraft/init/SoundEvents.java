// Stand-in for Minecraft (not served by any registry): the game's sounds the parts play, by runtime (SRG) name.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    /** entity.illusion_illager.mirror_move */
    public static final SoundEvent field_187534_aX = sound("entity.illusion_illager.mirror_move");

    private static SoundEvent sound(String name) { return new SoundEvent(new ResourceLocation(name)); }
    /** entity.splash_potion.break */
    public static final SoundEvent field_187825_fO = sound("entity.splash_potion.break");
    /** block.fire.extinguish */
    public static final SoundEvent field_187646_bt = sound("block.fire.extinguish");
    /** block.stone.break */
    public static final SoundEvent field_187835_fT = sound("block.stone.break");
    /** entity.player.burp */
    public static final SoundEvent field_187739_dZ = sound("entity.player.burp");
    /** entity.generic.extinguish_fire */
    public static final SoundEvent field_187541_bC = sound("entity.generic.extinguish_fire");
    /** (the stand-in keeps this sound under its runtime name) */
    public static final SoundEvent field_187752_dd = sound("field_187752_dd");
    /** (the stand-in keeps this sound under its runtime name) */
    public static final SoundEvent field_187754_de = sound("field_187754_de");
    /** (the stand-in keeps this sound under its runtime name) */
    public static final SoundEvent field_187734_u = sound("field_187734_u");
    /** (the stand-in keeps this sound under its runtime name) */
    public static final SoundEvent field_191263_gW = sound("field_191263_gw");
    /** (the stand-in keeps this sound under its runtime name) */
    public static final SoundEvent field_187635_cQ = sound("field_187635_cq");
}
