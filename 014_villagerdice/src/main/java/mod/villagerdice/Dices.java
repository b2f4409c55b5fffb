/*
 * Declares the two dice items as shared static instances. Through Forge event bus subscriptions it
 * registers them as items and, on the client only, binds each one to its inventory model. Both
 * handlers and the reroll handler use these same objects.
 */
package mod.villagerdice;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber
public class Dices {

    /**
     * The strings passed here become the registry names, and they must match the model paths used
     * in onModelRegistry.
     */
    public static final ItemDice IRON_DICE = new ItemDice("iron_d6");
    public static final ItemDice GOLD_DICE = new ItemDice("golden_d6");

    @SubscribeEvent
    public static void onRegistry(RegistryEvent.Register<Item> event) {
        IForgeRegistry<Item> registry = event.getRegistry();

        registry.register(IRON_DICE);
        registry.register(GOLD_DICE);

    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onModelRegistry(ModelRegistryEvent event) {

        ModelLoader.setCustomModelResourceLocation(IRON_DICE, 0,
                new ModelResourceLocation(ModVillagerDice.MODID + ":iron_d6", "inventory"));

        ModelLoader.setCustomModelResourceLocation(GOLD_DICE, 0,
                new ModelResourceLocation(ModVillagerDice.MODID + ":golden_d6", "inventory"));

    }

}
