/*
 * Mod entry point that forwards each loading stage to the sided proxy and then does its own work.
 * init registers the seven blades after proxy.init, and postInit builds the single crafting recipe
 * after proxy.postInit. The recipe's output is fixed once at startup from that day's weekday,
 * while RecipeSevenBlade picks the blade again at crafting time. The input blade is a doutanuki
 * stack carrying required counters, which RecipeSevenBlade compares against the blade in the grid.
 */
package mod.sevenblade;

import java.util.Calendar;
import java.util.Date;

import mod.sevenblade.blade.BladeKewan;
import mod.sevenblade.blade.BladeMaq;
import mod.sevenblade.blade.BladeMir;
import mod.sevenblade.blade.BladeNaqit;
import mod.sevenblade.blade.BladeTir;
import mod.sevenblade.blade.BladeWnqan;
import mod.sevenblade.blade.BladeWrmzt;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = SevenBlade.MODID, name = SevenBlade.NAME, version = SevenBlade.VERSION,
             dependencies = "required-after:forge@[14.23.4.2768,);" +
                           "required-after:flammpfeil.slashblade@[mc1.12-r15,);",
             acceptedMinecraftVersions = "[1.12.2]")
public class SevenBlade {
    public static final String MODID = "slashblade.sevenblade";
    public static final String NAME = "Slashblade-SevenBlade";
    public static final String VERSION = "mc1.12.2-r1";

    /**
     * Passed as the ResourceLocation argument of RecipeSevenBlade, which hands it to
     * ShapedOreRecipe as the recipe group.
     */
    public static final ResourceLocation RecipeGroup = new ResourceLocation("flammpfeil.slashblade", "sevenblade");

    @Mod.Instance(value = SevenBlade.MODID)
    public static SevenBlade instance;

    /**
     * Forge fills this with ClientProxy on the client and CommonProxy on a dedicated server before
     * preInit runs.
     */
    @SidedProxy(clientSide = "mod.sevenblade.client.ClientProxy", serverSide = "mod.sevenblade.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);

        //武器登録
        BladeMir.registBlade();
        BladeMaq.registBlade();
        BladeWnqan.registBlade();
        BladeTir.registBlade();
        BladeWrmzt.registBlade();
        BladeNaqit.registBlade();
        BladeKewan.registBlade();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);

        // Running in postInit places the recipe after init's registBlade calls, so the blade keys
        // passed to getCustomBlade are looked up after those registrations.
        registSevenBladeRecipe();
    }

    public static void registSevenBladeRecipe() {
        // Same weekday mapping as RecipeSevenBlade's result builder; here it only fixes the
        // registered output, e.g. starting the game on a Wednesday registers the tir blade.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);


        ItemStack blade = ItemStack.field_190927_a;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.mir");
                break;
            case Calendar.MONDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.maq");
                break;
            case Calendar.TUESDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.wnqan");
                break;
            case Calendar.WEDNESDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.tir");
                break;
            case Calendar.THURSDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.wrmzt");
                break;
            case Calendar.FRIDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.naqit");
                break;
            case Calendar.SATURDAY:
                blade = SlashBlade.getCustomBlade("sevenblade.blade.kewan");
                break;
            default:
                blade = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        }

        //素材の刀は常にキル数1000、ソウル26000のdoutanukiにしておく
        ItemStack requiredBlade = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        // requiredBlade serves twice, as the 'N' ingredient and as requiredStateBlade, so its
        // func_77977_a string and counters become the floor the match check enforces.
        NBTTagCompound requiredTag = ItemSlashBlade.getItemTagCompound(requiredBlade);
        ItemSlashBlade.KillCount.set(requiredTag, 1000);
        ItemSlashBlade.ProudSoul.set(requiredTag, 26000);


        // Registered under BladeMir.KEY whatever the day, so a single recipe with that key as its
        // registry path exists. The pattern has the input blade at the bottom-left next to a
        // crystal blade soul, with proud souls on the diagonal above it.
        addRecipe(BladeMir.KEY,
                new RecipeSevenBlade(RecipeGroup, blade,
                        requiredBlade,
                        "ASF", "SF ", "NZ ",
                        'N', requiredBlade,
                        'A', Items.field_151040_l,
                        'F', Blocks.field_150484_ah,
                        'S', SlashBlade.findItemStack("flammpfeil.slashblade", "proudsoul", 1),
                        'Z', SlashBlade.findItemStack("flammpfeil.slashblade", "crystal_bladesoul", 1)
                ));
    }

    /**
     * Sets the registry name to the given name under the flammpfeil.slashblade namespace before
     * handing the key and recipe to SlashBlade.addRecipe.
     */
    static public void addRecipe(String key, String name, IRecipe recipe){
        recipe.setRegistryName(new ResourceLocation("flammpfeil.slashblade", name));
        SlashBlade.addRecipe(key, recipe);
    }

    /**
     * Uses the key as the registry name too.
     */
    static public void addRecipe(String key, IRecipe recipe){
        addRecipe(key, key, recipe);
    }
}
