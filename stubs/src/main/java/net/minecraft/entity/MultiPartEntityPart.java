// Stand-in for Minecraft (not served by any registry): one part of a multi-part entity; a hit on it is handed
// to its parent.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;

public class MultiPartEntityPart extends Entity {
    /** parent */
    public final IEntityMultiPart field_70259_a;
    /** partName */
    public final String field_146032_b;

    public MultiPartEntityPart(IEntityMultiPart parent, String partName, float width, float height) {
        super(parent instanceof Entity ? ((Entity) parent).field_70170_p : null);
        this.width = width;
        this.height = height;
        this.field_70259_a = parent;
        this.field_146032_b = partName;
    }

    /** attackEntityFrom */
    public boolean func_70097_a(DamageSource source, float amount) { return field_70259_a.func_70965_a(this, source, amount); }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {}
    @Override protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {}
}
