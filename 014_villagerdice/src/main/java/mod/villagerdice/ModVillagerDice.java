/*
 * Declares the mod entry point with its id, display name and the Forge and game versions it
 * accepts. The id constant is also the prefix for item, model and translation keys in the other
 * classes.
 */
package mod.villagerdice;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = ModVillagerDice.MODID, name = ModVillagerDice.NAME, version = ModVillagerDice.VERSION, dependencies = "required-after:forge@[14.23.4.2768,);", acceptedMinecraftVersions = "[1.12.2]")
public class ModVillagerDice {

    public static final String MODID = "villagerdice";
    public static final String NAME = "Villager Dice";
    public static final String VERSION = "mc1.12.2-r1";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Creating an instance loads the class, so its static creative tab exists during
        // pre-initialization.
        new TabVillagerDice();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
    }

}
