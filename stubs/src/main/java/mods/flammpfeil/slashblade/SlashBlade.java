// Stand-in for SlashBlade (not served by any registry): the mod's named item stacks, found by mod id and name.
// The blade-soul materials are one item told apart by meta: "proudsoul" at 0, "tiny_bladesoul" at 3.
// As a mod it registers its items, its doutanuki blade, and in post-init starts the special effects.
package mods.flammpfeil.slashblade;

import java.util.LinkedHashMap;
import java.util.Map;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod(modid = SlashBlade.modid, name = "SlashBlade (stand-in)", version = "stand-in")
public class SlashBlade {
    public static final String modid = "flammpfeil.slashblade";
    /** The named item stacks, blades among them, by "modid:name" (SlashBlade's and its add-ons'). */
    public static final Map<ResourceLocationRaw, ItemStack> BladeRegistry = new LinkedHashMap<>();

    public static final Item proudSoul = new Item().setRegistryName(modid, "proudsoul").func_77655_b("flammpfeil.proudsoul");

    static {
        registerCustomItemStack("proudsoul", new ItemStack(proudSoul, 1, 0));
        registerCustomItemStack("tiny_bladesoul", new ItemStack(proudSoul, 1, 3));
        registerCustomItemStack("crystal_bladesoul", new ItemStack(proudSoul, 1, 4));
    }

    /** The bus on which SlashBlade announces its own loading steps to add-ons. */
    public static final net.minecraftforge.fml.common.eventhandler.EventBus InitEventBus = new net.minecraftforge.fml.common.eventhandler.EventBus();
    /** The item of every named blade. */
    public static final ItemSlashBladeNamed bladeNamed = (ItemSlashBladeNamed) new ItemSlashBladeNamed().func_77656_e(60)
            .setRegistryName(modid, "slashbladenamed").func_77655_b("flammpfeil.slashblade.named");

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
        ItemStack doutanuki = new ItemStack(bladeNamed, 1, 0);
        ItemSlashBladeNamed.CurrentItemName.set(ItemSlashBlade.getItemTagCompound(doutanuki), "flammpfeil.slashblade.named.doutanuki");
        ItemSlashBladeNamed.CustomMaxDamage.set(ItemSlashBlade.getItemTagCompound(doutanuki), 60);
        ItemSlashBlade.setBaseAttackModifier(ItemSlashBlade.getItemTagCompound(doutanuki), 4.0F);
        registerCustomItemStack("flammpfeil.slashblade.named.doutanuki", doutanuki);
    }

    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(proudSoul);
        event.getRegistry().register(bladeNamed);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        SpecialEffects.init();
    }

    /** A copy of the stack registered under the key (this mod's when the key has no "modid:"); empty when none. */
    public static ItemStack getCustomBlade(String key) {
        ItemStack stack = BladeRegistry.get(new ResourceLocationRaw(key.contains(":") ? key : modid + ":" + key));
        return stack == null ? ItemStack.EMPTY : stack.func_77946_l();
    }

    /** Registers the recipe (it carries its registry name) into the game's recipes. */
    public static void addRecipe(String key, IRecipe recipe) {
        ForgeRegistries.RECIPES.register(recipe);
    }

    public static void registerCustomItemStack(String name, ItemStack stack) { BladeRegistry.put(new ResourceLocationRaw(modid, name), stack); }

    /** A copy of the stack named so, with the count asked for; empty when there is none. */
    public static ItemStack findItemStack(String modid, String name, int count) {
        ItemStack stack = BladeRegistry.get(new ResourceLocationRaw(modid, name));
        if (stack == null) return ItemStack.EMPTY;
        stack = stack.func_77946_l();
        stack.func_190920_e(count);
        return stack;
    }
}
