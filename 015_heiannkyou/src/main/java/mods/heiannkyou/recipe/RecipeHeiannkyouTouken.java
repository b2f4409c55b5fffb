/*
 * Defines a shaped crafting recipe that takes a tagged ItemSlashBlade from the grid and yields one
 * of nine custom blades, chosen at random, that carries the source blade's stats. The match check
 * first defers to ShapedOreRecipe. When a template stack was given, it then requires the first
 * tagged blade in the grid to share the template's func_77977_a key and to meet or exceed the
 * template's enchantment levels and its ProudSoul, KillCount and RepairCount. The output step
 * draws the blade at random, then copies stats, owner, adjust offsets and enchantments from each
 * tagged blade in the grid onto it.
 */
package mods.heiannkyou.recipe;

import java.util.Map;
import java.util.Random;

import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.TagPropertyAccessor;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class RecipeHeiannkyouTouken extends ShapedOreRecipe {
    /**
     * Template whose enchantments, name key and stat values set the minimum a grid blade must
     * have; an empty stack turns the extra checks off.
     */
    ItemStack requiredStateBlade = ItemStack.field_190927_a;

    public RecipeHeiannkyouTouken(ResourceLocation loc, ItemStack result,ItemStack requiredStateBlade,
                                  Object... recipe) {
        super(loc, result, recipe);
        this.requiredStateBlade = requiredStateBlade;
    }

    /**
     * Positive when the required tag's value is larger than the source's, so callers reject on any
     * result above zero; a required ProudSoul of 1000 against 800 gives 1 and the match fails,
     * while equal values give 0 and pass.
     */
    int tagValueCompare(TagPropertyAccessor.TagPropertyInteger access,
                        NBTTagCompound reqTag,
                        NBTTagCompound srcTag){
        return access.get(reqTag).compareTo(access.get(srcTag));
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        boolean result = super.func_77569_a(inv, world);

        // A failed shape match, or an empty template, returns the parent result unchanged with no
        // further checks.
        if (!result || requiredStateBlade.func_190926_b()) return result;
        // This changes the shared reference stack on every call, setting its damage to Forge's
        // damage wildcard.
        requiredStateBlade.func_77964_b(OreDictionary.WILDCARD_VALUE);

        // Only the first slot holding an ItemSlashBlade with a tag is judged: it either fails a
        // check or returns the parent result, so later blades are never examined, and a grid with
        // no such blade keeps the parent result.
        for(int idx = 0; idx <  inv.func_70302_i_(); idx++) {
            ItemStack curIs = inv.func_70301_a(idx);
            if(!curIs.func_190926_b() && curIs.func_77973_b() instanceof ItemSlashBlade && curIs.func_77942_o()) {
                //Enchantment
                Map<Enchantment, Integer> oldItemEnchants = EnchantmentHelper.func_82781_a(requiredStateBlade);
                // Each enchantment on the template sets a floor; a template with level 3 rejects a
                // grid blade that has that enchantment at level 2 or lacks it, which reads as
                // level 0.
                for (Map.Entry<Enchantment, Integer> enchant : oldItemEnchants.entrySet()) {
                    int level = EnchantmentHelper.func_77506_a(enchant.getKey(), curIs);
                    if (level < enchant.getValue()) {
                        return false;
                    }
                }

                //Stat
                NBTTagCompound reqTag = ItemSlashBlade.getItemTagCompound(requiredStateBlade);
                NBTTagCompound srcTag = ItemSlashBlade.getItemTagCompound(curIs);

                //固有アイテムIDの条件
                if(!curIs.func_77977_a().equals(requiredStateBlade.func_77977_a()))
                    return false;

                //ProudSoul / KillCount / RepairCount
                if (0 < tagValueCompare(ItemSlashBlade.ProudSoul,reqTag,srcTag))
                    return false;
                if (0 < tagValueCompare(ItemSlashBlade.KillCount,reqTag,srcTag))
                    return false;
                if (0 < tagValueCompare(ItemSlashBlade.RepairCount,reqTag,srcTag))
                    return false;





                return result;
            }
        }


        return result;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        // The parent's output is only a starting value; it is replaced by the randomly drawn blade
        // before anything is copied onto it.
        ItemStack result = super.func_77572_b(inv);

        Random rand = new Random();
        ItemStack blade = ItemStack.field_190927_a;

        // nextInt(9) yields 0 to 8, so bladeId runs from 1 to 9 and each of the nine named blades
        // has a one-in-nine chance.
        int bladeId = 1 + rand.nextInt(9);
        switch (bladeId) {
            case 1:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.douzigiri");
                break;
            case 2:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.onimaru");
                break;
            case 3:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.mikazuki");
                break;
            case 4:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.oodenta");
                break;
            case 5:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.juuzumaru");
                break;
            case 6:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.chiyo");
                break;
            case 7:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.murasame");
                break;
            case 8:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.kotetsu");
                break;
            case 9:
                blade = SlashBlade.getCustomBlade("heiannkyou.blade.akahime");
                break;
            default:
                blade = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        }

        result = blade;

        // Every tagged ItemSlashBlade in the grid is handled in slot order, so with more than one,
        // a later blade can swap the result again and add its enchantments on top.
        for(int idx = 0; idx <  inv.func_70302_i_(); idx++) {
            ItemStack curIs = inv.func_70301_a(idx);
            if(!curIs.func_190926_b() && curIs.func_77973_b() instanceof ItemSlashBlade && curIs.func_77942_o()) {
                NBTTagCompound oldTag = curIs.func_77978_p();
                // All values below are read from this copy; writes go only to the result's tag.
                oldTag = oldTag.func_74737_b();//Copy

                //UIDの取得
                NBTTagCompound newTag = ItemSlashBlade.getItemTagCompound(result);
                // When the drawn blade's tag names a current item, a fresh custom blade is fetched
                // under that key and used instead, unless the lookup returns an empty stack.
                if (ItemSlashBladeNamed.CurrentItemName.exists(newTag)) {
                    String key = ItemSlashBladeNamed.CurrentItemName.get(newTag);
                    ItemStack tmp = SlashBlade.getCustomBlade(key);
                    if (!tmp.func_190926_b()) result = tmp;
                }

                //stat
                NBTTagCompound newTag1 = ItemSlashBlade.getItemTagCompound(result);
                // The three counters carry over from the input blade and overwrite the drawn
                // blade's own values.
                ItemSlashBlade.KillCount.set(newTag1,ItemSlashBlade.KillCount.get(oldTag));
                ItemSlashBlade.ProudSoul.set(newTag1,ItemSlashBlade.ProudSoul.get(oldTag));
                ItemSlashBlade.RepairCount.set(newTag1,ItemSlashBlade.RepairCount.get(oldTag));


                ItemSlashBlade.TextureName.set(newTag1,ItemSlashBlade.TextureName.get(newTag1));


                newTag1.func_74757_a("Unbreakable",false);



                // Owner and the three adjust offsets are copied only when present in the old tag;
                // otherwise the drawn blade keeps its own values.
                if(oldTag.func_186855_b("Owner")) {
                    newTag1.func_186854_a("Owner",oldTag.func_186857_a("Owner"));
                }


                if(oldTag.func_74764_b("adjustX"))
                    newTag1.func_74776_a("adjustX",oldTag.func_74760_g("adjustX"));
                if(oldTag.func_74764_b("adjustY"))
                    newTag1.func_74776_a("adjustY",oldTag.func_74760_g("adjustY"));
                if(oldTag.func_74764_b("adjustZ"))
                    newTag1.func_74776_a("adjustZ",oldTag.func_74760_g("adjustZ"));


                //Enchantment
                Map<Enchantment, Integer> newItemEnchants = EnchantmentHelper.func_82781_a(result);
                Map<Enchantment, Integer> oldItemEnchants = EnchantmentHelper.func_82781_a(curIs);
                for (Enchantment enchantment : oldItemEnchants.keySet()) {
                    int destLevel = newItemEnchants.containsKey(enchantment) ? newItemEnchants.get(enchantment) : 0;
                    int srcLevel = oldItemEnchants.get(enchantment);

                    srcLevel = Math.max(srcLevel, destLevel);
                    srcLevel = Math.min(srcLevel, enchantment.func_77325_b());// getMaxLevel

                    // An enchantment is added only if it applies to the result and passes
                    // func_191560_c against every other entry in the map; since the map grows as
                    // entries are put, each one is also checked against those merged earlier in
                    // this loop.
                    boolean canApplyFlag = enchantment.func_92089_a(result);
                    if (canApplyFlag) {
                        for (Enchantment present : newItemEnchants.keySet()) {
                            if (present != enchantment) {
                                if (!enchantment.func_191560_c(present)) {// incompatible enchantment
                                    canApplyFlag = false;
                                    break;
                                }
                            }
                        }
                        if (canApplyFlag) {
                            newItemEnchants.put(enchantment, srcLevel);
                        }
                    }
                }
                // Writes the merged map back onto result, which is the stack returned.
                EnchantmentHelper.func_82782_a(newItemEnchants, result);

            }
        }

        return result;
    }
}
