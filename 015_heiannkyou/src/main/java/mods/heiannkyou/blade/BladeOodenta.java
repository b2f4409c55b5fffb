/*
 * Builds one named SlashBlade item stack and registers it under NAME. registBlade fills a fresh
 * NBT tag with the blade's name, durability, attack, texture and model paths and display settings.
 * It then adds three enchantments and a special effect to the stack and hands it to SlashBlade's
 * custom item registry.
 */
package mods.heiannkyou.blade;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BladeOodenta {

    public static final String NAME = "heiannkyou.blade.oodenta";
    private static final String KEY = "heiannkyou.Oodenta";



    public static void registBlade() {

        ItemStack blade = new ItemStack(SlashBlade.bladeNamed, 1, 0);

        final NBTTagCompound tag = new NBTTagCompound();
        // The tag goes onto the stack before any setter runs, so every later write into tag ends
        // up in the stack's NBT.
        blade.func_77982_d(tag);

        ItemSlashBladeNamed.CurrentItemName.set(tag, NAME);
        ItemSlashBladeNamed.CustomMaxDamage.set(tag, 657);
        ItemSlashBlade.setBaseAttackModifier(tag,11.7f);
        ItemSlashBlade.TextureName.set(tag, "heiannkyou/touken/oodenta/oodenta");
        ItemSlashBlade.ModelName.set(tag, "heiannkyou/touken/oodenta/oodenta");
        ItemSlashBlade.SpecialAttackType.set(tag, 0x41);
        ItemSlashBlade.StandbyRenderType.set(tag, 1);
        ItemSlashBladeNamed.IsDefaultBewitched.set(tag, true);
        ItemSlashBlade.SummonedSwordColor.set(tag, 0xEF9C00);

        // Records NAME in the list of named blades, the same string written as CurrentItemName and
        // used as the registry key.
        ItemSlashBladeNamed.NamedBlades.add(NAME);

        blade.func_77966_a(Enchantments.field_185302_k, 3);
        blade.func_77966_a(Enchantments.field_185307_s, 3);
        blade.func_77966_a(Enchantments.field_185309_u, 3);


        // Leaves the blade breakable, so the custom maximum damage of 657 applies.
        tag.func_74757_a("Unbreakable", false);

        SpecialEffects.addEffect(blade, "SEAlgebraicMaths", 1);

        SlashBlade.registerCustomItemStack(NAME, blade);

    }

}
