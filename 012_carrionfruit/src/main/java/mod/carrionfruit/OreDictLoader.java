/*
 * A singleton that adds entries to Forge's ore dictionary, so recipes keyed by shared names accept
 * the stacks listed here. Some vanilla items and the mod's fruit, powder and carrion item go under
 * list, crop, dust and ingot names. The chocolates and candies go under food and sugar names. It
 * must run after item registration, which is why the mod calls it from init.
 */
package mod.carrionfruit;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class OreDictLoader {
	/**
	 * Created eagerly when the class loads, and the private constructor prevents other copies;
	 * every caller shares this one instance.
	 */
	private static final OreDictLoader instance = new OreDictLoader();
	private OreDictLoader() {}

	public void registerOre() {
		OreDictionary.registerOre("listAllsugar", new ItemStack(Items.field_151102_aT, 1,0));
		OreDictionary.registerOre("listAllegg", new ItemStack(Items.field_151110_aK, 1,0));
		OreDictionary.registerOre("listAllfruit", new ItemStack(ItemRegistry.CARRIONFRUIT, 1,0));
		OreDictionary.registerOre("cropCarrionFruit", new ItemStack(ItemRegistry.CARRIONFRUIT, 1,0));
		OreDictionary.registerOre("dustCarrionFruit", new ItemStack(ItemRegistry.CARRIONPOWDER, 1, 0));
		OreDictionary.registerOre("ingotCarrionFruit", new ItemStack(ItemRegistry.CARRION_ITEM, 1, 0));
		OreDictionary.registerOre("listAllmilk", new ItemStack(Items.field_151117_aB, 1,0));
		// Damage value 3 means only stacks of that item with metadata 3 match this name, not the
		// item's other subtypes.
		OreDictionary.registerOre("cocoaBeans", new ItemStack(Items.field_151100_aR, 1, 3));
		OreDictionary.registerOre("foodChocolate", ItemRegistry.CARRION_CHOCOLATE);
		OreDictionary.registerOre("foodChocolate", ItemRegistry.PROUDSOUL_CHOCOLATE);
		OreDictionary.registerOre("foodChocolate", ItemRegistry.MIRAGE_CHOCOLATE);

		// Names collect entries across calls, so listAllsugar ends up with four stacks: the one
		// registered first plus the three candies. Each candy also sits under two further names.
		OreDictionary.registerOre("listAllsugar", ItemRegistry.CARRION_CANDY);
		OreDictionary.registerOre("molecule_sucrose", ItemRegistry.CARRION_CANDY);
		OreDictionary.registerOre("sugar", ItemRegistry.CARRION_CANDY);
		OreDictionary.registerOre("listAllsugar", ItemRegistry.PROUDSOUL_CANDY);
		OreDictionary.registerOre("molecule_sucrose", ItemRegistry.PROUDSOUL_CANDY);
		OreDictionary.registerOre("sugar", ItemRegistry.PROUDSOUL_CANDY);
		OreDictionary.registerOre("listAllsugar", ItemRegistry.MIRAGE_CANDY);
		OreDictionary.registerOre("molecule_sucrose", ItemRegistry.MIRAGE_CANDY);
		OreDictionary.registerOre("sugar", ItemRegistry.MIRAGE_CANDY);
	}

	public static OreDictLoader getInstance() {
		return instance;
	}

}
