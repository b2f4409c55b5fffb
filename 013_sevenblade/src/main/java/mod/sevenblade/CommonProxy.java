/*
 * Server-side proxy whose methods SevenBlade calls at each loading stage. preInit registers this
 * object on SlashBlade's init event bus, stores a SpecialSlashArt in ItemSlashBlade's
 * special-attack map under key 78, and registers the SEElixir special effect. init and postInit
 * are left empty.
 */
package mod.sevenblade;

import mod.sevenblade.specialattack.SpecialSlashArt;
import mod.sevenblade.specialeffect.SEElixir;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {
        SlashBlade.InitEventBus.register(this);

        ItemSlashBlade.specialAttacks.put(78,new SpecialSlashArt());

        SpecialEffects.register(new SEElixir());
    }

    public void init(FMLInitializationEvent event) {

    }

    public void postInit(FMLPostInitializationEvent event) {

    }
}
