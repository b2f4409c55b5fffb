/*
 * Shaped crafting recipe for the seven blades that adds a state check on the input blade and
 * rebuilds the output. The match check first defers to ShapedOreRecipe. It then compares the first
 * tagged slashblade in the grid against requiredStateBlade: enchantment levels, the func_77977_a
 * string, and proud soul, kill count and repair count must each reach the required stack's values.
 * The result builder ignores the registered output and picks a blade by the current weekday. It
 * then copies counters, owner, adjust offsets and merged enchantments from the grid's tagged blade
 * onto that blade. requiredStateBlade is shared by every call and is written to during matching.
 */
package mod.sevenblade;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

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

public class RecipeSevenBlade extends ShapedOreRecipe {
    /**
     * Template blade the input must equal or exceed; when func_190926_b() is true for it, the
     * extra checks in the match method are skipped and only the shaped pattern decides.
     */
    ItemStack requiredStateBlade = ItemStack.field_190927_a;

    public RecipeSevenBlade(ResourceLocation loc, ItemStack result, ItemStack requiredStateBlade, Object... recipe) {
        super(loc, result, recipe);

        this.requiredStateBlade = requiredStateBlade;
    }

    /**
     * Returns the required value's compareTo against the source value, so a positive result means
     * the grid blade falls short; e.g. a required kill count of 1000 against 999 gives a positive
     * value and the match fails, while 1000 or more passes.
     */
    int tagValueCompare(TagPropertyAccessor access, NBTTagCompound reqTag, NBTTagCompound srcTag) {
        return access.get(reqTag).compareTo(access.get(srcTag));
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        boolean result = super.func_77569_a(inv, world);

        // The extra checks run only after the pattern itself matched, so a rejected grid is never
        // inspected further.
        if (result && !requiredStateBlade.func_190926_b()) {
            // The required stack is changed in place on every check, before its enchantments and
            // tag are read.
            requiredStateBlade.func_77964_b(OreDictionary.WILDCARD_VALUE);

            // Slots are scanned in index order; only the first non-empty slashblade that has a tag
            // is compared, because the block below always returns, and untagged blades are passed
            // over so the pattern result stands if none has a tag.
            for (int idx = 0; idx < inv.func_70302_i_(); idx++) {
                ItemStack curIs = inv.func_70301_a(idx);

                if (!curIs.func_190926_b() && curIs.func_77973_b() instanceof ItemSlashBlade) {
                    if (curIs.func_77942_o()) {
                        Map<Enchantment, Integer> oldItemEnchants = EnchantmentHelper.func_82781_a(requiredStateBlade);

                        // every enchantment of the required blade must be present at least at the same level
                        for (Map.Entry<Enchantment, Integer> enchant : oldItemEnchants.entrySet()) {
                            int level = EnchantmentHelper.func_77506_a(enchant.getKey(), curIs);
                            if (level < enchant.getValue())
                                return false;
                        }

                        NBTTagCompound reqTag = ItemSlashBlade.getItemTagCompound(requiredStateBlade);
                        NBTTagCompound srcTag = ItemSlashBlade.getItemTagCompound(curIs);

                        // The strings returned by func_77977_a must be equal as well; any
                        // difference rejects the grid.
                        if (!curIs.func_77977_a().equals(requiredStateBlade.func_77977_a()))
                            return false;

                        // Each counter goes through tagValueCompare, so the grid blade may hold
                        // more than required but never less; with the template built in
                        // SevenBlade, 26000 proud soul and 1000 kills are the floor.
                        if (0 < tagValueCompare(ItemSlashBlade.ProudSoul, reqTag, srcTag))
                            return false;

                        if (0 < tagValueCompare(ItemSlashBlade.KillCount, reqTag, srcTag))
                            return false;

                        if (0 < tagValueCompare(ItemSlashBlade.RepairCount, reqTag, srcTag))
                            return false;


                        // result is true here, since this block is entered only when the base
                        // match succeeded.
                        return result;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        // The stack built by the superclass is discarded below in favour of the weekday blade.
        ItemStack result = super.func_77572_b(inv);

        // The weekday comes from the system clock and default time zone at crafting time, so the
        // crafted blade can differ from the output chosen when the recipe was registered at
        // startup; e.g. registered on a Monday and crafted on a Friday, the result is the naqit
        // blade.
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

        result = blade;


        // Unlike the match check, this loop does not stop at the first tagged blade; each tagged
        // slashblade in the grid re-runs the copy and merge on result.
        for (int idx = 0; idx < inv.func_70302_i_(); idx++) {
            ItemStack curIs = inv.func_70301_a(idx);

            if (!curIs.func_190926_b() && curIs.func_77973_b() instanceof  ItemSlashBlade) {
                if (curIs.func_77942_o()) {
                    NBTTagCompound oldTag = curIs.func_77978_p();
                    oldTag = oldTag.func_74737_b();
                    NBTTagCompound newTag = ItemSlashBlade.getItemTagCompound(result);


                    // If the chosen blade's tag holds a current item name, a fresh custom blade
                    // for that key replaces result, unless func_190926_b() is true for the
                    // looked-up stack.
                    if (ItemSlashBladeNamed.CurrentItemName.exists(newTag)) {
                        String key = ItemSlashBladeNamed.CurrentItemName.get(newTag);

                        ItemStack tmp = SlashBlade.getCustomBlade(key);
                        if (!tmp.func_190926_b())
                            result = tmp;
                    }

                    // The tag is read again because result may be a different stack after the
                    // lookup above.
                    NBTTagCompound newTag1 = ItemSlashBlade.getItemTagCompound(result);

                    // carry over kill count, proud soul and repair count from the source blade
                    ItemSlashBlade.KillCount.set(newTag1, ItemSlashBlade.KillCount.get(oldTag));
                    ItemSlashBlade.ProudSoul.set(newTag1, ItemSlashBlade.ProudSoul.get(oldTag));
                    ItemSlashBlade.RepairCount.set(newTag1, ItemSlashBlade.RepairCount.get(oldTag));

                    // Writes the texture name back into the same tag it came from, setting it
                    // explicitly on the result; Unbreakable is forced to false whatever the source
                    // held.
                    ItemSlashBlade.TextureName.set(newTag1, ItemSlashBlade.TextureName.get(newTag1));
                    newTag1.func_74757_a("Unbreakable",false);

                    // Owner and the three adjust offsets are copied only when the source has them,
                    // so the result keeps its own values otherwise.
                    if (oldTag.func_186855_b("Owner"))
                        newTag1.func_186854_a("Owner", oldTag.func_186857_a("Owner"));

                    if (oldTag.func_74764_b("adjustX"))
                        newTag1.func_74776_a("adjustX", oldTag.func_74760_g("adjustX"));
                    if (oldTag.func_74764_b("adjustY"))
                        newTag1.func_74776_a("adjustY", oldTag.func_74760_g("adjustY"));
                    if (oldTag.func_74764_b("adjustZ"))
                        newTag1.func_74776_a("adjustZ", oldTag.func_74760_g("adjustZ"));


                    Map<Enchantment, Integer> newItemEnchants = EnchantmentHelper.func_82781_a(result);
                    Map<Enchantment, Integer> oldItemEnchants = EnchantmentHelper.func_82781_a(curIs);

                    for (Enchantment enchantment : oldItemEnchants.keySet()) {
                        // An enchantment missing from the result counts as level 0, so the source
                        // level wins unless the result already holds it higher.
                        int destLevel = newItemEnchants.containsKey(enchantment) ? newItemEnchants.get(enchantment) : 0;
                        int srcLevel = oldItemEnchants.get(enchantment);


                        // keep the higher level, capped at the enchantment's maximum
                        srcLevel = Math.max(srcLevel, destLevel);

                        // Example: source 7, result 2 and cap 5 give max 7, then min 5, so level 5
                        // is applied.
                        srcLevel = Math.min(srcLevel, enchantment.func_77325_b());

                        boolean canApplyFlag = enchantment.func_92089_a(result);

                        if (canApplyFlag) {
                            // skip enchantments that conflict with ones already on the result
                            for (Enchantment present : newItemEnchants.keySet()) {
                                // Entries added in this loop go into newItemEnchants, so an
                                // enchantment taken from the source can block a later one; which
                                // one survives depends on the source map's iteration order.
                                if (present != enchantment && !enchantment.func_191560_c(present)) {
                                    canApplyFlag = false;
                                    break;
                                }
                            }

                            if (canApplyFlag)
                                newItemEnchants.put(enchantment, srcLevel);
                        }
                    }

                    // The merged map, including the result's original enchantments, is written
                    // back onto result in one call.
                    EnchantmentHelper.func_82782_a(newItemEnchants, result);

                }
            }
        }

        return result;
    }
}
