/*
 * Server-side proxy that Heiannkyou's lifecycle handlers call in the order preInit, init,
 * postInit. preInit subscribes this instance to SlashBlade's init bus and fills the special attack
 * table and the special effect registry. This lets blades built later in init refer to attack ids
 * 65 and 66 and to effects by name. init registers the EntityShinken entity, and postInit does
 * nothing.
 */
package mods.heiannkyou;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.heiannkyou.client.ClientProxy;
import mods.heiannkyou.entity.EntityShinken;
import mods.heiannkyou.specialattack.SAHeavenlyStrike;
import mods.heiannkyou.specialattack.SAHeavenlyStrikeSplash;
import mods.heiannkyou.specialeffect.SEAlgebraicMaths;
import mods.heiannkyou.specialeffect.SEAvoidPotential;
import mods.heiannkyou.specialeffect.SEBerserkerSoul;
import mods.heiannkyou.specialeffect.SEBoneCrusher;
import mods.heiannkyou.specialeffect.SELunarChaser;
import mods.heiannkyou.specialeffect.SESiphonageLeech;
import mods.heiannkyou.specialeffect.SETriumphantReturn;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public class CommonProxy {

	public void preInit(FMLPreInitializationEvent event) {
		SlashBlade.InitEventBus.register(this);

		// These are the ids the blade classes write as SpecialAttackType: 66 on Akahime and 65 on
		// the other blades.
		ItemSlashBlade.specialAttacks.put(65, new SAHeavenlyStrike());
		ItemSlashBlade.specialAttacks.put(66, new SAHeavenlyStrikeSplash());

		SpecialEffects.register(new SELunarChaser());
		SpecialEffects.register(new SEAvoidPotential());

		SpecialEffects.register(new SEBoneCrusher());
		SpecialEffects.register(new SEBerserkerSoul());

		SpecialEffects.register(new SEAlgebraicMaths());
		SpecialEffects.register(new SESiphonageLeech());
		SpecialEffects.register(new SETriumphantReturn());
	}

	public void init(FMLInitializationEvent event) {

		// The entity gets id 1 within this mod, a tracking range of 250 and an update frequency of
		// 1, and its velocity updates are sent.
		EntityRegistry.registerModEntity(ClientProxy.heiannkyou,
				EntityShinken.class, "EntityShinken",1,
				Heiannkyou.instance, 250, 1, true);
		
		
	}

	public void postInit(FMLPostInitializationEvent event) {

	}

}
