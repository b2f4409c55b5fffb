// Stand-in for Minecraft (not served by any registry): a food: its hunger and saturation, eaten in 32 ticks.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.stats.StatList;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

/**
 * Unlike the game's class, nothing here checks hunger before eating, so setting always-edible has
 * no effect in this stub.
 */
public class ItemFood extends Item {
    /** itemUseDuration */
    public final int field_77855_a = 32;
    private final int healAmount;
    private final float saturationModifier;
    private final boolean isWolfsFavoriteMeat;
    /** alwaysEdible */
    private boolean field_77852_bZ;

    public ItemFood(int amount, float saturation, boolean isWolfFood) {
        this.healAmount = amount;
        this.saturationModifier = saturation;
        this.isWolfsFavoriteMeat = isWolfFood;
        this.func_77637_a(CreativeTabs.field_78039_h);
    }

    public ItemFood(int amount, boolean isWolfFood) { this(amount, 0.6F, isWolfFood); }

    /** onItemUseFinish: the eater is fed, hears the burp, and one item is used. */
    @Override
    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
        if (entityLiving instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entityLiving;
            player.func_71024_bL().addStats(this, stack);
            worldIn.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187739_dZ,
                    SoundCategory.PLAYERS, 0.5F, worldIn.field_73012_v.nextFloat() * 0.1F + 0.9F);
            func_77849_c(stack, worldIn, player);
            // The game also fires its consume-item advancement trigger for a server player here;
            // this stub does not.
            player.func_71029_a(StatList.func_188057_b(this));
        }
        stack.func_190918_g(1);
        return stack;
    }

    /** onFoodEaten: nothing more for a plain food. */
    protected void func_77849_c(ItemStack stack, World worldIn, EntityPlayer player) {}

    @Override public int func_77626_a(ItemStack stack) { return 32; }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.EAT; }

    /** getHealAmount */
    public int func_150905_g(ItemStack stack) { return healAmount; }
    /** getSaturationModifier */
    public float func_150906_h(ItemStack stack) { return saturationModifier; }
    /** isWolfsFavoriteMeat */
    public boolean func_77845_h() { return isWolfsFavoriteMeat; }

    /** setAlwaysEdible */
    public ItemFood func_77848_i() { field_77852_bZ = true; return this; }
}
