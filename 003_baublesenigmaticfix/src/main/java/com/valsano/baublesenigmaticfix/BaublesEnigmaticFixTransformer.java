/*
 * Rewrites Baubles' CommonHelper as it loads so that each matching tryEquipping method first calls
 * BaublesEnigmaticFixHooks.shouldAllowQuickEquip and returns false when the hook refuses. Every
 * other class passes through unchanged. The matched class is read, sent through a visitor that
 * prepends the check, and written with maxs and frames recomputed. A log line reports whether any
 * method matched.
 */
package com.valsano.baublesenigmaticfix;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class BaublesEnigmaticFixTransformer implements IClassTransformer {
    private static final String COMMON_HELPER_TARGET = "baubles.util.CommonHelper";

    /**
     * Null bytes are returned as they are; a match on either the untransformed or the transformed
     * name triggers the patch.
     */
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (bytes == null) {
            return bytes;
        }

        if (!COMMON_HELPER_TARGET.equals(name) && !COMMON_HELPER_TARGET.equals(transformedName)) {
            return bytes;
        }

        return patchCommonHelper(bytes);
    }

    private byte[] patchCommonHelper(byte[] input) {
        ClassReader reader = new ClassReader(input);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                // Frame computation never loads classes to find a shared superclass; any two
                // reference types merge to Object instead.
                return "java/lang/Object";
            }
        };

        // A one-element array lets the anonymous visitor set the flag, since captured locals must
        // be effectively final.
        boolean[] quickEquipPatched = new boolean[] {false};
        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(
                final int access,
                final String methodName,
                final String methodDesc,
                final String signature,
                final String[] exceptions
            ) {
                MethodVisitor delegate = super.visitMethod(access, methodName, methodDesc, signature, exceptions);
                // Every method that passes the name and descriptor check gets the prepended check,
                // not just the first.
                if ("tryEquipping".equals(methodName) && isQuickEquipDesc(methodDesc)) {
                    return new MethodVisitor(Opcodes.ASM5, delegate) {
                        @Override
                        public void visitCode() {
                            super.visitCode();
                            // visitCode runs only for methods that have a body, so the flag stays
                            // false when no matching method has code.
                            quickEquipPatched[0] = true;

                            // Return false at method entry when the hook rejects the equip.
                            Label continueLabel = new Label();
                            // Local 0 is passed as the player and local 2 as the stack, so the
                            // injected call relies on that slot layout in tryEquipping.
                            mv.visitVarInsn(Opcodes.ALOAD, 0);
                            mv.visitVarInsn(Opcodes.ALOAD, 2);
                            mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/baublesenigmaticfix/BaublesEnigmaticFixHooks",
                                "shouldAllowQuickEquip",
                                "(Ljava/lang/Object;Ljava/lang/Object;)Z",
                                false
                            );
                            // A true (nonzero) result jumps to the original body; false pushes 0
                            // and returns it before any original code runs.
                            mv.visitJumpInsn(Opcodes.IFNE, continueLabel);
                            mv.visitInsn(Opcodes.ICONST_0);
                            mv.visitInsn(Opcodes.IRETURN);
                            mv.visitLabel(continueLabel);
                        }
                    };
                }

                return delegate;
            }
        };

        reader.accept(visitor, ClassReader.EXPAND_FRAMES);
        // The class is written back even when nothing matched, in which case the log shows
        // patched=false.
        System.out.println("[baubles-enigmatic-fix] CommonHelper tryEquipping patched=" + quickEquipPatched[0]);
        return writer.toByteArray();
    }

    /**
     * Accepts only descriptors whose first parameter is EntityPlayer, that include an ItemStack
     * parameter and that return boolean.
     */
    private static boolean isQuickEquipDesc(String desc) {
        return desc != null
            && desc.startsWith("(Lnet/minecraft/entity/player/EntityPlayer;")
            && desc.contains("Lnet/minecraft/item/ItemStack;")
            && desc.endsWith(")Z");
    }
}
