/*
 * Handles the Forge experience-drop event on the event bus to give extra loot. It acts only on the
 * server, only when a player made the kill, and only when the victim is a zombie. With a 0.26
 * chance it drops carrion fruit, with the amount scaled by an enchantment level read from the
 * killer's main-hand item. Then, unless the victim's field_70128_L flag is set, flowerSpawn checks
 * whether the zombie itself holds a SlashBlade and either places a flower above grass or dirt or
 * drops seeds. Both paths spawn loot through dropItem, which scatters the items close to the
 * entity.
 */
package mod.carrionfruit.event;

import mod.carrionfruit.BlockRegistry;
import mod.carrionfruit.ItemRegistry;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class DropEvent{

	@SubscribeEvent
	public static void KillingMob(LivingExperienceDropEvent event){

		World world = event.getEntityLiving().field_70170_p;

		if(!world.field_72995_K && event.getAttackingPlayer() != null){
			if(event.getEntityLiving() instanceof EntityZombie){


				// nextDouble lies in [0,1), so this passes about 26% of the time.
				if (world.field_73012_v.nextDouble() <= 0.26)
				{
					//Enchantment DropEvent

					int level = EnchantmentHelper.func_77506_a(Enchantments.field_185304_p, event.getAttackingPlayer().func_184614_ca());


					// There are level+1 rolls, and each passes when nextInt(2*max) <= level.
					// Example: if func_77325_b returns 3 and level is 2, each of 3 rolls draws
					// from 0..5 and passes on 0..2, so amount is 0 to 3. With level 0 there is one
					// roll, passing only on 0, so amount can be 0.
					int amount = 0;

					for (int i = 0; i < 1 + level; i++){

						if(world.field_73012_v.nextInt(2 * Enchantments.field_185304_p.func_77325_b()) <= level){
							amount++;
						}
					}

					dropItem(new ItemStack(ItemRegistry.CARRIONFRUIT, amount), world, event.getEntityLiving());
				}

				//dropSeeds
				if (!event.getEntityLiving().field_70128_L)
				{
					flowerSpawn(world, event.getEntityLiving());
				}


			}
		}
	}


	private static void flowerSpawn(World world, EntityLivingBase entity)
	{
		if(world.restoringBlockSnapshots){ //どっちにしてもダメだから帰る
			return;
		}

		if(world.field_72995_K){ //クライアントでも帰る
			return;
		}

		BlockPos pos = entity.func_180425_c();

		// Goes on only when the zombie's main hand or off hand holds an ItemSlashBlade.
		if(entity.func_184614_ca().func_190926_b() && entity.func_184592_cb().func_190926_b() || //刀を持っていなければ帰る
				!(entity.func_184614_ca().func_77973_b() instanceof ItemSlashBlade) &&
				!(entity.func_184592_cb().func_77973_b() instanceof ItemSlashBlade)){
			return;
		}


		// The soil is the block directly below the entity's position.
		IBlockState soil = world.func_180495_p(pos.func_177977_b());


		//FlowerSpawn
		if (soil.func_177230_c() == Blocks.field_150349_c || soil.func_177230_c() == Blocks.field_150346_d)
		{ //草か土の上なら花を咲かせる
			// The flower is placed only when the entity's own cell holds Blocks.field_150350_a. In
			// that case no seed drops at all.
			if(world.func_180495_p(pos).func_177230_c() == Blocks.field_150350_a){
				world.func_175656_a(pos, BlockRegistry.PROUDSOULFLOWER.func_176223_P());
			}else{
				//占有済み
				dropItem(new ItemStack(ItemRegistry.PROUDSOULSEED, 1), world, entity);
			}
		}else{
			// On any other soil, nextInt(2) gives 0 or 1 seeds.
			dropItem(new ItemStack(ItemRegistry.PROUDSOULSEED, world.field_73012_v.nextInt(2)), world, entity);

		}








	}


	private static void dropItem(ItemStack itemStack, World world, EntityLivingBase entity) {
		if(world.restoringBlockSnapshots){//どっちにしてもダメだから帰る
			return;
		}

		if(world.field_72995_K){ //クライアントでも帰る
			return;
		}
		// Each offset is nextFloat()*0.5 + 0.25, so the item lands within [0.25, 0.75) of the
		// entity's coordinates on every axis.
		float scale = 0.5F;
		double dx = (world.field_73012_v.nextFloat() * scale) + (1.0F - scale) * 0.5D;
		double dy = (world.field_73012_v.nextFloat() * scale) + (1.0F - scale) * 0.5D;
		double dz = (world.field_73012_v.nextFloat() * scale) + (1.0F - scale) * 0.5D;

		EntityItem entityItem = new EntityItem(world, entity.field_70165_t + dx, entity.field_70163_u + dy, entity.field_70161_v + dz, itemStack);
		entityItem.func_174869_p();

		world.func_72838_d(entityItem);

	}

}
