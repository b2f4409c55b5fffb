/*
 * Rewrites one target class as it loads and hands every other class back untouched. In any method
 * taking a single AnvilUpdateEvent and returning void, each setOutput call on the event is
 * followed by a static call to applyReplacement with local 1. In onAnvilEvent2 only, an add on the
 * RepairCount property is redirected to addSilverLightingRepairCounter, with local 1 appended as
 * an argument. Counters record how many sites were patched and are logged after the class is
 * visited.
 */
package com.valsano.slashbladecapcrt;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class SilverLightingAnvilTransformer implements IClassTransformer {
    private static final String TARGET =
        "com.tantacat.silverlighting.registers.RegisterEvents";

    private static final String ANVIL_EVENT_DESC =
        "(Lnet/minecraftforge/event/AnvilUpdateEvent;)V";
    private static final String FORGER_HEART_ANVIL_METHOD = "onAnvilEvent2";
    private static final String SLASHBLADE_ITEM =
        "mods/flammpfeil/slashblade/item/ItemSlashBlade";
    private static final String REPAIR_COUNT_FIELD = "RepairCount";
    private static final String TAG_INTEGER_WITH_RANGE =
        "mods/flammpfeil/slashblade/TagPropertyAccessor$TagPropertyIntegerWithRange";
    private static final String TAG_INTEGER_ADD_DESC =
        "(Lnet/minecraft/nbt/NBTTagCompound;Ljava/lang/Integer;)Ljava/lang/Integer;";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // With no bytes there is nothing to read, so null is passed on.
        if (bytes == null) {
            return null;
        }

        // Either the untransformed or the transformed name may match, so the target is caught
        // whichever form the launcher passes.
        if (!TARGET.equals(name) && !TARGET.equals(transformedName)) {
            return bytes;
        }

        return patchRegisterEvents(bytes);
    }

    private byte[] patchRegisterEvents(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // COMPUTE_MAXS resizes stack limits for the pushed argument. Any common-superclass query
        // gets Object without loading either type.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        // One-element arrays let the anonymous visitors update counts captured as effectively
        // final locals.
        final int[] outputHooks = new int[] { 0 };
        final int[] repairCountHooks = new int[] { 0 };

        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor,
                                             String signature, String[] exceptions) {
                MethodVisitor delegate = super.visitMethod(access, name, descriptor,
                    signature, exceptions);
                // Only the descriptor is matched, so every method of this shape gets setOutput
                // hooks, whatever its name.
                if (!ANVIL_EVENT_DESC.equals(descriptor)) {
                    return delegate;
                }
                final boolean isForgerHeartAnvil =
                    FORGER_HEART_ANVIL_METHOD.equals(name);

                return new MethodVisitor(Opcodes.ASM5, delegate) {
                    // These hold the owner and name of the latest GETSTATIC in this method, to
                    // tell which static property a following add belongs to. Other instructions do
                    // not clear them, so an earlier GETSTATIC still counts until a newer one
                    // replaces it.
                    private String lastStaticOwner;
                    private String lastStaticName;

                    @Override
                    public void visitFieldInsn(int opcode, String owner, String name,
                                               String desc) {
                        if (opcode == Opcodes.GETSTATIC) {
                            lastStaticOwner = owner;
                            lastStaticName = name;
                        }
                        super.visitFieldInsn(opcode, owner, name, desc);
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name,
                                                String desc, boolean iface) {
                        // Example match inside onAnvilEvent2: GETSTATIC
                        // ItemSlashBlade.RepairCount, then the compound and amount are loaded,
                        // then INVOKEVIRTUAL add with the listed descriptor.
                        if (isForgerHeartAnvil
                                && opcode == Opcodes.INVOKEVIRTUAL
                                && TAG_INTEGER_WITH_RANGE.equals(owner)
                                && "add".equals(name)
                                && TAG_INTEGER_ADD_DESC.equals(desc)
                                && SLASHBLADE_ITEM.equals(lastStaticOwner)
                                && REPAIR_COUNT_FIELD.equals(lastStaticName)) {
                            repairCountHooks[0]++;
                            // Pass the anvil event (local 1) as the extra argument
                            super.visitVarInsn(Opcodes.ALOAD, 1);
                            // Property, compound and amount are already on the stack; with the
                            // event they fill the four parameters. The Integer result leaves the
                            // stack as the original add would, and the original add is not
                            // emitted.
                            super.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/slashbladecapcrt/SlashBladeAnvilOverride",
                                "addSilverLightingRepairCounter",
                                "(Lmods/flammpfeil/slashblade/TagPropertyAccessor$TagPropertyIntegerWithRange;Lnet/minecraft/nbt/NBTTagCompound;Ljava/lang/Integer;Ljava/lang/Object;)Ljava/lang/Integer;",
                                false
                            );
                            return;
                        }

                        // The original setOutput is emitted first, so the hook runs after the mod
                        // has stored its own output and can overwrite it.
                        super.visitMethodInsn(opcode, owner, name, desc, iface);
                        if (opcode != Opcodes.INVOKEVIRTUAL
                                || !"net/minecraftforge/event/AnvilUpdateEvent".equals(owner)
                                || !"setOutput".equals(name)
                                || !"(Lnet/minecraft/item/ItemStack;)V".equals(desc)) {
                            return;
                        }

                        outputHooks[0]++;
                        // applyReplacement consumes the pushed local and returns void, leaving the
                        // stack as setOutput left it.
                        super.visitVarInsn(Opcodes.ALOAD, 1);
                        super.visitMethodInsn(
                            Opcodes.INVOKESTATIC,
                            "com/valsano/slashbladecapcrt/SlashBladeAnvilOverride",
                            "applyReplacement",
                            "(Ljava/lang/Object;)V",
                            false
                        );
                    }
                };
            }
        };

        reader.accept(visitor, 0);
        // Logging happens only when something was patched. A target with no matches is still
        // rewritten and returned.
        if (outputHooks[0] > 0 || repairCountHooks[0] > 0) {
            System.out.println("[slashblade-cap-crt] Patched SilverLighting anvil setOutput hooks: "
                + outputHooks[0] + ", forgerheart conditional RepairCount hooks: " + repairCountHooks[0]);
        }
        return writer.toByteArray();
    }
}
