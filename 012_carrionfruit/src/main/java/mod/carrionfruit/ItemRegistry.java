/*
 * Holds every item as a static constant, built when the class first loads, and wires those
 * constants into Forge at three points. The item registry event registers them all. The
 * client-only model event binds each one to an inventory model. Post-init adds the one smelting
 * recipe. The same constants are read by the ore dictionary loader, so each item is a single
 * shared instance across registration, rendering, recipes and dictionary entries. Adding an item
 * means declaring it, registering it and binding its model, or it will be missing in one of those
 * places.
 */
package mod.carrionfruit;

import mod.carrionfruit.items.ItemCarrion;
import mod.carrionfruit.items.ItemCarrionFood;
import mod.carrionfruit.items.ItemCarrionFruit;
import mod.carrionfruit.items.ItemCarrionPowder;
import mod.carrionfruit.items.ItemCarrionSeed;
import mod.carrionfruit.items.ItemMirageFood;
import mod.carrionfruit.items.ItemPreciousStone;
import mod.carrionfruit.items.ItemProudSoulSeed;
import mod.carrionfruit.items.ItemSoulFood;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber
public class ItemRegistry {
	/**
	 * Each constructor receives the name string that the model binding below repeats by hand; the
	 * two must stay identical for the item to find its model.
	 */
	public static final ItemCarrionSeed CARRIONSEED = new ItemCarrionSeed("carrion_seed");
	public static final ItemCarrionFruit CARRIONFRUIT = new ItemCarrionFruit("carrion_fruit");
	public static final ItemCarrionPowder CARRIONPOWDER = new ItemCarrionPowder("carrion_powder");

	public static final ItemProudSoulSeed PROUDSOULSEED = new ItemProudSoulSeed("proudsoul_seed");
	/**
	 * Reading BlockRegistry.PROUDSOULFLOWER forces BlockRegistry to initialise first, so the
	 * wrapped block always exists before this ItemBlock is built. The ItemBlock gets its registry
	 * name later, in onRegistry.
	 */
	public static final ItemBlock PROUDSOULFLOWER = new ItemBlock(BlockRegistry.PROUDSOULFLOWER);

	/**
	 * The ten stone tiers follow one pattern: the second argument rises by one from T9 to T0, and
	 * the third is always that value times 200. For example, T9 has 1 and 200, and T0 has 10 and
	 * 2000.
	 */
	public static final ItemPreciousStone PS_T9 = new ItemPreciousStone("stone_t9",1,200);
	public static final ItemPreciousStone PS_T8 = new ItemPreciousStone("stone_t8",2,400);
	public static final ItemPreciousStone PS_T7 = new ItemPreciousStone("stone_t7",3,600);
	public static final ItemPreciousStone PS_T6 = new ItemPreciousStone("stone_t6",4,800);
	public static final ItemPreciousStone PS_T5 = new ItemPreciousStone("stone_t5",5,1000);
	public static final ItemPreciousStone PS_T4 = new ItemPreciousStone("stone_t4",6,1200);
	public static final ItemPreciousStone PS_T3 = new ItemPreciousStone("stone_t3",7,1400);
	public static final ItemPreciousStone PS_T2 = new ItemPreciousStone("stone_t2",8,1600);
	public static final ItemPreciousStone PS_T1 = new ItemPreciousStone("stone_t1",9,1800);
	public static final ItemPreciousStone PS_T0 = new ItemPreciousStone("stone_t0",10,2000);

	public static final ItemCarrion CARRION_ITEM = new ItemCarrion("carrion_item",10);
	/**
	 * A plain Item with no subclass, configured entirely through this call chain. Its registry
	 * name is set here rather than by a constructor.
	 */
	public static final Item MIRAGE_STAR = new Item().setRegistryName("mirage_star").func_77655_b("mirage_star").func_77637_a(CreativeTabs.field_78026_f);

	//raw
	public static final ItemCarrionFood CARRION_BAOZI = new ItemCarrionFood("carrion_baozi", 5);
	/**
	 * Each food kind is a triple of one carrion, one proudsoul and one mirage variant built with
	 * identical numeric arguments, so the three differ only in class and name.
	 */
	public static final ItemSoulFood PROUDSOUL_MANTOU = new ItemSoulFood("proudsoul_mantou", 5);
	public static final ItemMirageFood MIRAGE_CHUIBING = new ItemMirageFood("mirage_chuibing", 5);
	//cook
	public static final ItemCarrionFood CARRION_PIE = new ItemCarrionFood("carrion_pie", 8, 0.3F, true);
	public static final ItemSoulFood PROUDSOUL_PIE = new ItemSoulFood("proudsoul_pie", 8, 0.3F, true);
	public static final ItemMirageFood MIRAGE_PIE = new ItemMirageFood("mirage_pie", 8, 0.3F, true);
	//dessert
	public static final ItemCarrionFood CARRION_ICECREAM = new ItemCarrionFood("carrion_icecream", 6, 0.1F, 16, false, true, true);
	public static final ItemSoulFood PROUDSOUL_ICECREAM = new ItemSoulFood("proudsoul_icecream", 6, 0.1F, 16, false, true, true);
	public static final ItemMirageFood MIRAGE_ICECREAM = new ItemMirageFood("mirage_icecream", 6, 0.1F, 16, false, true, true);

	/**
	 * The chained call's result is cast back to the concrete class. This succeeds only if that
	 * call returns an ItemCarrionFood, and a failure would raise an error while this class
	 * initialises, leaving every constant here unusable.
	 */
	public static final ItemCarrionFood CARRION_CHOCOLATE = (ItemCarrionFood)(new ItemCarrionFood("carrion_chocolate", 2, 0.2F, 8, false, false, false)).func_77848_i();
	public static final ItemSoulFood PROUDSOUL_CHOCOLATE = (ItemSoulFood)(new ItemSoulFood("proudsoul_chocolate", 2, 0.2F, 8, false, false, false)).func_77848_i();
	public static final ItemMirageFood MIRAGE_CHOCOLATE = (ItemMirageFood)(new ItemMirageFood("mirage_chocolate", 2, 0.2F, 8, false, false, false)).func_77848_i();

	/**
	 * Candies match the chocolates except for the float, 0.1F against 0.2F.
	 */
	public static final ItemCarrionFood CARRION_CANDY = (ItemCarrionFood)(new ItemCarrionFood("carrion_candy", 2, 0.1F, 8, false, false, false)).func_77848_i();
	public static final ItemSoulFood PROUDSOUL_CANDY = (ItemSoulFood)(new ItemSoulFood("proudsoul_candy", 2, 0.1F, 8, false, false, false)).func_77848_i();
	public static final ItemMirageFood MIRAGE_CANDY = (ItemMirageFood)(new ItemMirageFood("mirage_candy", 2, 0.1F, 8, false, false, false)).func_77848_i();

	public static final ItemCarrionFood CARRION_PICKLES = new ItemCarrionFood("carrion_pickles", 5, 0.8F, false);
	public static final ItemSoulFood PROUDSOUL_PICKLES = new ItemSoulFood("proudsoul_pickles", 5, 0.8F, false);
	public static final ItemMirageFood MIRAGE_PICKLES = new ItemMirageFood("mirage_pickles", 5, 0.8F, false);

	public static final ItemCarrionFood CARRION_BURGER = new ItemCarrionFood("carrion_burger", 6, 1.2F, false);
	public static final ItemSoulFood PROUDSOUL_BURGER = new ItemSoulFood("proudsoul_burger", 6, 1.2F, false);
	public static final ItemMirageFood MIRAGE_BURGER = new ItemMirageFood("miragel_burger", 6, 1.2F, false);

	public ItemRegistry() {
	}

	/**
	 * Forge fires block registration before item registration. The flower block therefore already
	 * carries its name when the flower ItemBlock takes it below.
	 */
	@SubscribeEvent
	public static void onRegistry(RegistryEvent.Register<Item> evt) {
		// Every constant must be passed to register exactly once; Forge rejects a second
		// registration under the same name.
		IForgeRegistry<Item> r = evt.getRegistry();
		r.register(CARRIONSEED);
		r.register(CARRIONFRUIT);
		r.register(CARRIONPOWDER);
		r.register(PROUDSOULSEED);
		// An ItemBlock has no name of its own, so it copies the wrapped block's name, giving item
		// and block the same id. This must come before register, because Forge refuses an entry
		// whose registry name is null.
		PROUDSOULFLOWER.setRegistryName(PROUDSOULFLOWER.func_179223_d().getRegistryName());
		r.register(PROUDSOULFLOWER);
		// The stones are registered from T9 down to T0, the reverse of their numeric tier
		// suffixes.
		r.register(PS_T9);
		r.register(PS_T8);
		r.register(PS_T7);
		r.register(PS_T6);
		r.register(PS_T5);
		r.register(PS_T4);
		r.register(PS_T3);
		r.register(PS_T2);
		r.register(PS_T1);
		r.register(PS_T0);
		r.register(CARRION_ITEM);
		r.register(MIRAGE_STAR);

		// Each food registered here also has a matching line in onModelRegistry. An item
		// registered without one gets no inventory model bound to it.
		r.register(CARRION_BAOZI);
		r.register(PROUDSOUL_MANTOU);
		r.register(MIRAGE_CHUIBING);

		r.register(CARRION_PIE);
		r.register(PROUDSOUL_PIE);
		r.register(MIRAGE_PIE);

		r.register(CARRION_ICECREAM);
		r.register(PROUDSOUL_ICECREAM);
		r.register(MIRAGE_ICECREAM);

		r.register(CARRION_CHOCOLATE);
		r.register(PROUDSOUL_CHOCOLATE);
		r.register(MIRAGE_CHOCOLATE);

		r.register(CARRION_CANDY);
		r.register(PROUDSOUL_CANDY);
		r.register(MIRAGE_CANDY);

		r.register(CARRION_PICKLES);
		r.register(PROUDSOUL_PICKLES);
		r.register(MIRAGE_PICKLES);

		r.register(CARRION_BURGER);
		r.register(PROUDSOUL_BURGER);
		r.register(MIRAGE_BURGER);
	}

	/**
	 * Client-only: SideOnly strips this method from the server, where there are no models. Each
	 * call binds metadata 0 of one item to the inventory variant of the model named by a
	 * hand-written path. Stacks with any other damage value get no model from these calls.
	 */
	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public static void onModelRegistry(ModelRegistryEvent evt) {
		ModelLoader.setCustomModelResourceLocation(CARRIONSEED, 0, new ModelResourceLocation("carrionfruit:carrion_seed", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRIONFRUIT, 0, new ModelResourceLocation("carrionfruit:carrion_fruit", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRIONPOWDER, 0, new ModelResourceLocation("carrionfruit:carrion_powder", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOULSEED, 0, new ModelResourceLocation("carrionfruit:proudsoul_seed", "inventory"));
		// The flower's ItemBlock needs its own inventory model binding, even though its registry
		// name comes from the block.
		ModelLoader.setCustomModelResourceLocation(PROUDSOULFLOWER, 0, new ModelResourceLocation("carrionfruit:proudsoul_flower", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T9, 0, new ModelResourceLocation("carrionfruit:stone_t9", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T8, 0, new ModelResourceLocation("carrionfruit:stone_t8", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T7, 0, new ModelResourceLocation("carrionfruit:stone_t7", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T6, 0, new ModelResourceLocation("carrionfruit:stone_t6", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T5, 0, new ModelResourceLocation("carrionfruit:stone_t5", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T4, 0, new ModelResourceLocation("carrionfruit:stone_t4", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T3, 0, new ModelResourceLocation("carrionfruit:stone_t3", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T2, 0, new ModelResourceLocation("carrionfruit:stone_t2", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T1, 0, new ModelResourceLocation("carrionfruit:stone_t1", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PS_T0, 0, new ModelResourceLocation("carrionfruit:stone_t0", "inventory"));
		// Paths must equal the registry names exactly. For example, MIRAGE_BURGER was registered
		// as "miragel_burger", so its binding below uses that same string.
		ModelLoader.setCustomModelResourceLocation(CARRION_ITEM, 0, new ModelResourceLocation("carrionfruit:carrion_item", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_STAR, 0, new ModelResourceLocation("carrionfruit:mirage_star", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_BAOZI, 0, new ModelResourceLocation("carrionfruit:carrion_baozi", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_MANTOU, 0, new ModelResourceLocation("carrionfruit:proudsoul_mantou", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_CHUIBING, 0, new ModelResourceLocation("carrionfruit:mirage_chuibing", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_PIE, 0, new ModelResourceLocation("carrionfruit:carrion_pie", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_PIE, 0, new ModelResourceLocation("carrionfruit:proudsoul_pie", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_PIE, 0, new ModelResourceLocation("carrionfruit:mirage_pie", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_ICECREAM, 0, new ModelResourceLocation("carrionfruit:carrion_icecream", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_ICECREAM, 0, new ModelResourceLocation("carrionfruit:proudsoul_icecream", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_ICECREAM, 0, new ModelResourceLocation("carrionfruit:mirage_icecream", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_CHOCOLATE, 0, new ModelResourceLocation("carrionfruit:carrion_chocolate", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_CHOCOLATE, 0, new ModelResourceLocation("carrionfruit:proudsoul_chocolate", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_CHOCOLATE, 0, new ModelResourceLocation("carrionfruit:mirage_chocolate", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_CANDY, 0, new ModelResourceLocation("carrionfruit:carrion_candy", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_CANDY, 0, new ModelResourceLocation("carrionfruit:proudsoul_candy", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_CANDY, 0, new ModelResourceLocation("carrionfruit:mirage_candy", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_PICKLES, 0, new ModelResourceLocation("carrionfruit:carrion_pickles", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_PICKLES, 0, new ModelResourceLocation("carrionfruit:proudsoul_pickles", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_PICKLES, 0, new ModelResourceLocation("carrionfruit:mirage_pickles", "inventory"));
		ModelLoader.setCustomModelResourceLocation(CARRION_BURGER, 0, new ModelResourceLocation("carrionfruit:carrion_burger", "inventory"));
		ModelLoader.setCustomModelResourceLocation(PROUDSOUL_BURGER, 0, new ModelResourceLocation("carrionfruit:proudsoul_burger", "inventory"));
		ModelLoader.setCustomModelResourceLocation(MIRAGE_BURGER, 0, new ModelResourceLocation("carrionfruit:miragel_burger", "inventory"));
	}

	/**
	 * Called from post-init, after all items are registered. One carrion fruit smelts into one
	 * carrion powder, and each smelt awards 0.7 experience.
	 */
	public static void registSmelting() {
		GameRegistry.addSmelting(CARRIONFRUIT, new ItemStack(CARRIONPOWDER),0.7F);
	}

}
