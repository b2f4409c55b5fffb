package mods.heiannkyou.entity;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * A summoned sword (shinken) thrown by the special attacks and effects. It flies straight from its
 * thrower's chest along the thrower's look at its initial speed, hurts each living entity it meets
 * once for its damage (a multi-hit sword forgets its hits every MULTI_HIT_INTERVAL ticks), never its
 * thrower, and is gone after its lifetime. The client's copy is handed its lifetime, colour and roll
 * in the spawn packet; a save keeps them with its damage and multi-hit.
 */
public class EntityShinken extends Entity implements IEntityAdditionalSpawnData {

	/** Entities within this distance of the sword are hit. */
	private static final double REACH = 1.5D;
	private static final int MULTI_HIT_INTERVAL = 10;

	protected EntityLivingBase thrower;
	protected float attackLevel;
	protected boolean multiHit;
	protected float roll;
	protected int lifeTime = 20;
	protected int color = 0x3333FF;

	/** Everything already hit; the update takes these out of the entities it meets. */
	protected List<Entity> alreadyHitEntity = new ArrayList<Entity>();

	public EntityShinken(World worldIn) {
		super(worldIn);
	}

	public EntityShinken(World worldIn, EntityPlayer thrower, float attackLevel, boolean multiHit) {
		this(worldIn, thrower, attackLevel, multiHit, 0);
	}

	/**
	 * roll turns the sword about its flight axis, in degrees.
	 */
	public EntityShinken(World worldIn, EntityPlayer thrower, float attackLevel, boolean multiHit, int roll) {
		this(worldIn);
		this.thrower = thrower;
		this.attackLevel = attackLevel;
		this.multiHit = multiHit;
		this.roll = roll;
		this.alreadyHitEntity.add(thrower);

		func_70012_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e() * 0.5D, thrower.field_70161_v,
				thrower.field_70177_z, thrower.field_70125_A);
	}

	public void setLifeTime(int lifeTime) {
		this.lifeTime = lifeTime;
	}

	public int getLifeTime() {
		return lifeTime;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public float getRoll() {
		return roll;
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		attackLevel = compound.func_74760_g("AttackLevel");
		multiHit = compound.func_74767_n("MultiHit");
		roll = compound.func_74760_g("Roll");
		lifeTime = compound.func_74762_e("LifeTime");
		color = compound.func_74762_e("Color");
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74776_a("AttackLevel", attackLevel);
		compound.func_74757_a("MultiHit", multiHit);
		compound.func_74776_a("Roll", roll);
		compound.func_74768_a("LifeTime", lifeTime);
		compound.func_74768_a("Color", color);
	}

	@Override
	public void writeSpawnData(ByteBuf buffer) {
		buffer.writeInt(lifeTime);
		buffer.writeInt(color);
		buffer.writeFloat(roll);
	}

	@Override
	public void readSpawnData(ByteBuf additionalData) {
		lifeTime = additionalData.readInt();
		color = additionalData.readInt();
		roll = additionalData.readFloat();
	}

	/**
	 * The sword flies along its facing at this many blocks a tick.
	 */
	public void setInitialSpeed(float speed) {
		Vec3d look = func_70040_Z();
		field_70159_w = look.field_72450_a * speed;
		field_70181_x = look.field_72448_b * speed;
		field_70179_y = look.field_72449_c * speed;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);

		if (!field_70170_p.field_72995_K) {
			if (multiHit && field_70173_aa % MULTI_HIT_INTERVAL == 0) {
				alreadyHitEntity.clear();
				alreadyHitEntity.add(thrower);
			}

			List<Entity> hits = new ArrayList<Entity>();
			for (Entity entity : field_70170_p.field_72996_f) {
				if (entity != this && entity instanceof EntityLivingBase && entity.func_70089_S()
						&& entity.func_70068_e(this) <= REACH * REACH) {
					hits.add(entity);
				}
			}
			hits.removeAll(alreadyHitEntity);
			alreadyHitEntity.addAll(hits);

			for (Entity entity : hits) {
				((EntityLivingBase) entity).func_70097_a(DamageSource.func_76354_b(this, thrower), attackLevel);
			}
		}

		if (field_70173_aa >= lifeTime) {
			func_70106_y();
		}
	}
}
