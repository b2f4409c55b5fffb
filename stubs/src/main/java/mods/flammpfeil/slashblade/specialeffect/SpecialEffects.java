// Stand-in for SlashBlade (not served by any registry): the registry of special effects and the effects a blade
// carries (a compound of effect key to required level in the blade's tag).
package mods.flammpfeil.slashblade.specialeffect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class SpecialEffects {
    public enum State { None, NonEffective, Effective }

    public static final String EFFECTS_TAG = "SB.SEffect";
    private static final Map<String, ISpecialEffect> effects = new LinkedHashMap<>();

    /** SlashBlade's own effect; its behaviour on a hit is not stood in. */
    public static final ISpecialEffect BlastEdge = register(new ISpecialEffect() {
        @Override public void register() {}
        @Override public int getDefaultRequiredLevel() { return 10; }
        @Override public String getEffectKey() { return "BlastEdge"; }
    });

    public static <T extends ISpecialEffect> T register(T effect) {
        effects.put(effect.getEffectKey(), effect);
        return effect;
    }

    /** Run by SlashBlade in its post-init: each registered effect subscribes its handlers. */
    public static void init() {
        for (ISpecialEffect effect : effects.values()) effect.register();
    }

    public static Map<String, ISpecialEffect> getEffects() { return Collections.unmodifiableMap(effects); }

    public static ItemStack addEffect(ItemStack stack, String key, int requiredLevel) {
        NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stack);
        NBTTagCompound carried = tag.func_74775_l(EFFECTS_TAG);
        carried.func_74768_a(key, requiredLevel);
        tag.func_74782_a(EFFECTS_TAG, carried);
        return stack;
    }

    /** A living player on the server. */
    public static boolean isPlayer(Entity entity) {
        return entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K && entity.func_70089_S();
    }

    /** None when the blade lacks the effect; Effective when the player's level reaches the required one. */
    public static State isEffective(EntityPlayer player, ItemStack stack, ISpecialEffect effect) {
        if (stack.func_190926_b() || !stack.func_77942_o()) return State.None;
        NBTTagCompound carried = stack.func_77978_p().func_74775_l(EFFECTS_TAG);
        if (!carried.func_74764_b(effect.getEffectKey())) return State.None;
        return carried.func_74762_e(effect.getEffectKey()) <= player.field_71068_ca ? State.Effective : State.NonEffective;
    }
}
