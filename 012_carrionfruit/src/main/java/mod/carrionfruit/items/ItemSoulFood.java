/*
 * Defines a food item that, besides being eaten, can be used on a blade stand holding a blade to
 * add proudSoulAmount to the blade's tag through ItemSlashBlade.ProudSoul, with no kill count
 * step. On the side where field_72995_K is false, a click also spawns 30 particles in a cube in
 * front of the player, plays a sound and calls func_190918_g(1) unless field_75098_d is set. The
 * constructor fixes proudSoulAmount from hunger and saturation. Flags fixed at construction select
 * rarity, eat or drink action, an experience orb on eating, and the iced steps.
 */
package mod.carrionfruit.items;

import java.util.List;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.entity.EntityBladeStand;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemSoulFood extends ItemFood
{
    /**
     * Returned by func_77626_a; only the seven-argument constructor sets a value other than 32.
     */
    private int itemUseDuration = 32;
    /**
     * Added to the blade's proud soul on each successful stand click and never changed after
     * construction.
     */
    private int proudSoulAmount = 0;
    private boolean canGetExperience = false;
    /**
     * Turns on func_70066_B for a stand or player reporting func_70027_ad, plus func_70691_i(2f)
     * after eating.
     */
    private boolean isIced = false;
    /**
     * Left false by the four- and two-argument constructors, which makes func_77661_b return EAT
     * for them.
     */
    private boolean isDrink = false;

    /**
     * Full constructor: func_77848_i is called when either the experience or the iced flag is
     * given.
     */
    public ItemSoulFood(String name ,int hunger, float sat, int durations, boolean isExperienceFood, boolean isIced,boolean canDrink)
    {
        super(hunger, sat, false); //isWolfFood
        this.setRegistryName(name);
        this.func_77655_b(name);
        this.func_77637_a(CreativeTabs.field_78039_h);
        this.canGetExperience = isExperienceFood;
        this.isIced = isIced;
        if(this.canGetExperience || this.isIced)
        {
            this.func_77848_i();
        }
        this.itemUseDuration = durations;
        this.isDrink = canDrink;
        // With hunger 2 and sat 0.3, the product 0.6 truncates to 0, so the amount is 2 + 0 + 200
        // = 202.
        this.setProudSoulAmount(hunger + (int) (hunger * sat) + 200);

    }

    /**
     * Duration 32, not iced and not a drink; only isExperienceFood controls func_77848_i here.
     */
    public ItemSoulFood(String name ,int hunger, float sat ,boolean isExperienceFood)
    {
        super(hunger, sat, false);
        this.setRegistryName(name);
        this.func_77655_b(name);
        this.func_77637_a(CreativeTabs.field_78039_h);
        this.canGetExperience = isExperienceFood;
        this.isIced = false;
        if(this.canGetExperience)
        {
            this.func_77848_i();
        }
        this.itemUseDuration = 32;
        this.setProudSoulAmount(hunger + (int) (hunger * sat) + 200);

    }

    /**
     * Uses a fixed saturation of 0.6f, so hunger 4 gives 4 + 2 + 200 = 206, where 2.4 is truncated
     * to 2.
     */
    public ItemSoulFood(String name ,int hunger)
    {
        super(hunger, 0.6f, false);
        this.setRegistryName(name);
        this.func_77655_b(name);
        this.func_77637_a(CreativeTabs.field_78039_h);
        this.canGetExperience = false;
        this.isIced = false;
        this.itemUseDuration = 32;
        this.setProudSoulAmount(hunger + (int) (hunger * 0.6f) + 200);

    }

    /**
     * Only canGetExperience decides the rarity; isIced has no effect on it.
     */
    public EnumRarity func_77613_e(ItemStack stack)
    {
        if(canGetExperience)
        {
            return EnumRarity.UNCOMMON;
        }
        return EnumRarity.COMMON;
    }

    public int func_77626_a(ItemStack stack)
    {
        return itemUseDuration;
    }


    protected void setProudSoulAmount(int proudSoulAmount)
    {
        this.proudSoulAmount = proudSoulAmount;
    }

    public int getProudSoulAmount()
    {
        return this.proudSoulAmount;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        // Nothing happens on the side where field_72995_K is true, so the WorldServer cast further
        // down runs only on the other side.
        if(player.field_70170_p.field_72995_K){
            return false;
        }else if(entity instanceof EntityBladeStand){
            EntityBladeStand stand = (EntityBladeStand)entity;
            // Without a blade, the points, particles, sound and stack change are skipped, but the
            // iced step and the true return still apply.
            if(stand.hasBlade()) {
                NBTTagCompound tag = ItemSlashBlade.getItemTagCompound(stand.getBlade());
                ItemSlashBlade.ProudSoul.tryAdd(tag, this.proudSoulAmount, true);

                // scatter particles inside the box in front of the player
                AxisAlignedBB fanBox = this.getEffectAABB( player);
                // Each axis uses one bound plus a random fraction of the span to the other bound,
                // keeping all 30 particles inside the cube. The cast throws ClassCastException if
                // the world is not a WorldServer.
                for(int i = 0; i < 30; i++) {
                    ((WorldServer) player.field_70170_p).func_180505_a(
                            EnumParticleTypes.VILLAGER_HAPPY, false,
                            fanBox.field_72340_a + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72336_d - fanBox.field_72340_a),
                            fanBox.field_72338_b + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72337_e - fanBox.field_72338_b),
                            fanBox.field_72339_c + player.field_70170_p.field_73012_v.nextFloat() * (fanBox.field_72334_f - fanBox.field_72339_c),
                            1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
                player.func_71009_b(entity);
                player.field_70170_p.func_184148_a(null,
                        stand.field_70165_t, stand.field_70163_u, stand.field_70161_v,
                        SoundEvents.field_187739_dZ, SoundCategory.PLAYERS, 1.0f, 1.0f);
                if(!(player.field_71075_bZ.field_75098_d)) {
                    stack.func_190918_g(1);
                }
                player.func_71029_a(StatList.func_188057_b(this));
            }

            // Sits outside the blade check, so it also applies to an empty stand.
            if(this.isIced){
                if (stand.func_70027_ad()) {
                    stand.func_70066_B();
                }
            }

        }
        // A stand gets true once past the flag check, so it takes no hit; any other entity is
        // left to the attack.
        return entity instanceof EntityBladeStand;

    }

    @Override
    public void func_77849_c(ItemStack stack, World worldIn, EntityPlayer player)
    {
        // The superclass step runs before the orb and iced extras.
        super.func_77849_c(stack, worldIn, player);
        if(canGetExperience) {
            // nextInt(4) + 3 gives an orb value from 3 to 6.
            this.rewardEXP(player, this.field_77697_d.nextInt(4) + 3);
        }
        if(this.isIced){
            if (player.func_70027_ad()) {
                player.func_184185_a(SoundEvents.field_187541_bC, 0.2F, 1.2F + 0.8F * player.func_70681_au().nextFloat());
                player.func_70066_B();
            }
            // Runs for every iced item after eating, even when func_70027_ad was false.
            player.func_70691_i(2f);
        }

    }

    @Override
    public EnumAction func_77661_b(ItemStack stack){
        if(this.isDrink) {
            return EnumAction.DRINK;
        }else {
            return EnumAction.EAT;
        }
    }


    /**
     * The orb is spawned with func_72838_d only when field_72995_K is false, one unit above the
     * player's middle coordinate.
     */
    public static void rewardEXP(EntityPlayer player, int value)
    {
        World world = player.field_70170_p;
        EntityXPOrb entity = new EntityXPOrb(world, player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v, value);
        if (!world.field_72995_K)
        {
            world.func_72838_d(entity);
        }
    }

    /**
     * The cube has sides of 2 and is centred two units along func_70040_Z from the eye point. A
     * player looking straight along the first axis from (0, 65.6, 0) gets a box from (1, 64.6, -1)
     * to (3, 66.6, 1).
     */
    private AxisAlignedBB getEffectAABB(EntityPlayer player){

        double range = 2.0;
        double radius = 1.0;
        Vec3d srcVec = new Vec3d(player.field_70165_t,player.field_70163_u + player.func_70047_e(),player.field_70161_v);
        Vec3d lookVec = player.func_70040_Z();
        Vec3d destVec = srcVec.func_72441_c(lookVec.field_72450_a * range,lookVec.field_72448_b * range,lookVec.field_72449_c * range);
        return new AxisAlignedBB(
                destVec.field_72450_a - radius,
                destVec.field_72448_b - radius,
                destVec.field_72449_c - radius,
                destVec.field_72450_a + radius,
                destVec.field_72448_b + radius,
                destVec.field_72449_c + radius);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flags){
        super.func_77624_a(stack, world, tooltip, flags);
        if(canGetExperience) {
            tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.eaten.gain_experience.desc"));
        }
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.desc"));
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("lore.carrion.usage.proud_soul.desc"));
    }

}
