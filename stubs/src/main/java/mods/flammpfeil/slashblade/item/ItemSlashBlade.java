// Stand-in for SlashBlade (not served by any registry): the blade item. A blade keeps its state in its stack's
// tag, read and written through the static tag accessors.
package mods.flammpfeil.slashblade.item;

import mods.flammpfeil.slashblade.TagPropertyAccessor;
import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.specialattack.SpecialAttackBase;
import mods.flammpfeil.slashblade.util.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.SlashBladeHooks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class ItemSlashBlade extends ItemSword {
    public static final TagPropertyAccessor.TagPropertyIntegerWithRange KillCount = new TagPropertyAccessor.TagPropertyIntegerWithRange("killCount", 0, Integer.MAX_VALUE);
    public static final TagPropertyAccessor.TagPropertyIntegerWithRange ProudSoul = new TagPropertyAccessor.TagPropertyIntegerWithRange("ProudSoul", 0, Integer.MAX_VALUE);
    public static final TagPropertyAccessor.TagPropertyFloat BaseAttackModifier = new TagPropertyAccessor.TagPropertyFloat("baseAttackModifier");

    /** How often the blade was repaired at an anvil. */
    public static final TagPropertyAccessor.TagPropertyIntegerWithRange RepairCount = new TagPropertyAccessor.TagPropertyIntegerWithRange("RepairCounter", 0, Integer.MAX_VALUE);

    /** The step of a combo that a hit belongs to. */
    public enum ComboSequence {
        None(false), Saya1(true), Saya2(true), Battou(false), Iai(false), Noutou(false), Kiriorosi(false),
        Kiriage(false), SIai(false), HelmBraker(false);

        /** A scabbard step strikes with the sheath, not the blade. */
        public final boolean useScabbard;

        ComboSequence(boolean useScabbard) { this.useScabbard = useScabbard; }
    }

    /** Special attacks by the id a blade keeps in SpecialAttackType. */
    public static final java.util.Map<Integer, SpecialAttackBase> specialAttacks = new java.util.HashMap<>();
    public static final TagPropertyAccessor.TagPropertyFloat AttackAmplifier = new TagPropertyAccessor.TagPropertyFloat("AttackAmplifier");
    public static final TagPropertyAccessor.TagPropertyBoolean IsBroken = new TagPropertyAccessor.TagPropertyBoolean("isBroken");
    public static final TagPropertyAccessor.TagPropertyInteger SpecialAttackType = new TagPropertyAccessor.TagPropertyInteger("SpecialAttackType");
    public static final TagPropertyAccessor.TagPropertyInteger StandbyRenderType = new TagPropertyAccessor.TagPropertyInteger("StandbyRenderType");
    public static final TagPropertyAccessor.TagPropertyInteger SummonedSwordColor = new TagPropertyAccessor.TagPropertyInteger("SummonedSwordColor");
    private static final String COMBO = "comboSeq";

    /** A blade's hit: the target is stunned for a moment, longer at the end of a combo. */
    public void setImpactEffect(ItemStack stack, EntityLivingBase target, EntityLivingBase user, ComboSequence combo) {
        StunManager.setStun(target, combo == ComboSequence.Battou || combo == ComboSequence.Iai ? 20L : 10L);
    }

    /** After a hit: a target that is no longer alive counts as a kill of the blade. */
    public void updateKillCount(ItemStack stack, EntityLivingBase target, EntityLivingBase user) {
        if (!target.func_70089_S()) {
            KillCount.add(getItemTagCompound(stack), 1);
        }
    }

    /** The blade's model and texture names, under assets/flammpfeil.slashblade/model/; "blade" when unset. */
    public static final TagPropertyAccessor.TagPropertyString ModelName = new TagPropertyAccessor.TagPropertyString("ModelName");
    public static final TagPropertyAccessor.TagPropertyString TextureName = new TagPropertyAccessor.TagPropertyString("TextureName");

    public static mods.flammpfeil.slashblade.util.ResourceLocationRaw getModelLocation(ItemStack stack) {
        String name = ModelName.get(getItemTagCompound(stack));
        return new mods.flammpfeil.slashblade.util.ResourceLocationRaw("flammpfeil.slashblade", "model/" + (name.isEmpty() ? "blade" : name) + ".obj");
    }

    public static mods.flammpfeil.slashblade.util.ResourceLocationRaw getModelTexture(ItemStack stack) {
        String name = TextureName.get(getItemTagCompound(stack));
        return new mods.flammpfeil.slashblade.util.ResourceLocationRaw("flammpfeil.slashblade", "model/" + (name.isEmpty() ? "blade" : name) + ".png");
    }

    /** The blade's tag, made and attached when the stack has none. */
    public static NBTTagCompound getItemTagCompound(ItemStack stack) {
        if (!stack.hasTagCompound()) stack.setTagCompound(new NBTTagCompound());
        return stack.getTagCompound();
    }

    public static void setBaseAttackModifier(NBTTagCompound tag, float value) { BaseAttackModifier.set(tag, value); }

    public float getBaseAttackModifiers(NBTTagCompound tag) { return BaseAttackModifier.get(tag); }

    /** Wears the blade; at its maximum damage it breaks (it stays, marked broken). */
    public static void damageItem(ItemStack stack, int amount, EntityLivingBase user) {
        NBTTagCompound tag = getItemTagCompound(stack);
        if (tag.func_74767_n("Unbreakable")) return;
        int damage = stack.func_77952_i() + amount;
        int max = stack.func_77973_b().getMaxDamage(stack);
        if (damage >= max) {
            damage = max;
            IsBroken.set(tag, true);
        }
        stack.func_77964_b(damage);
    }

    public static ComboSequence getComboSequence(NBTTagCompound tag) {
        int i = tag.func_74762_e(COMBO);
        return i >= 0 && i < ComboSequence.values().length ? ComboSequence.values()[i] : ComboSequence.None;
    }

    public static void setComboSequence(NBTTagCompound tag, ComboSequence seq) { tag.func_74768_a(COMBO, seq.ordinal()); }

    /** The special attack of the blade's SpecialAttackType; null when none is registered under it. */
    public SpecialAttackBase getSpecialAttack(ItemStack stack) {
        return specialAttacks.get(SpecialAttackType.get(getItemTagCompound(stack)));
    }

    /** hitEntity: the blade struck a target in its current combo step. */
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        SlashBladeHooks.EventBus.post(new SlashBladeEvent.ImpactEffectEvent(stack, target, attacker, getComboSequence(getItemTagCompound(stack))));
        return true;
    }

    /** onUpdate: a tick of the blade in an inventory slot. */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isSelected) {
        SlashBladeHooks.EventBus.post(new SlashBladeEvent.OnUpdateEvent(stack, world, entity, slot, isSelected));
    }
}
