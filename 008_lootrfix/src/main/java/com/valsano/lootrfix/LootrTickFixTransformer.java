/*
 * Rewrites lootr's CommonSetup class as it loads, so that its serverTick handler body becomes a
 * single call to LootrTickFixHooks.safeServerTick with the event, followed by return. Every other
 * class passes through unchanged. The rewritten method keeps its annotations, so event
 * registration still finds it. A console line reports whether the handler was matched.
 */
package com.valsano.lootrfix;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class LootrTickFixTransformer implements IClassTransformer {
    private static final String TARGET = "noobanidus.mods.lootr.setup.CommonSetup";
    private static final String SERVER_TICK_DESC = "(Lnet/minecraftforge/fml/common/gameevent/TickEvent$ServerTickEvent;)V";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Both the raw and the transformed name are checked, so the class matches whichever form
        // the launcher passes.
        if (!TARGET.equals(name) && !TARGET.equals(transformedName)) {
            return bytes;
        }
        return patchCommonSetup(bytes);
    }

    private byte[] patchCommonSetup(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // Frames are recomputed for the rewritten class; returning Object for any common supertype
        // means ASM never loads classes during the transformation.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };

        // A one-element array lets the anonymous visitor record the match, since it cannot
        // reassign a local of the enclosing method.
        final boolean[] patched = new boolean[]{false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String methodName, String descriptor, String signature, String[] exceptions) {
                // Matching the descriptor as well as the name leaves any other serverTick
                // overloads untouched.
                if ("serverTick".equals(methodName) && SERVER_TICK_DESC.equals(descriptor)) {
                    patched[0] = true;
                    MethodVisitor mv = super.visitMethod(access, methodName, descriptor, signature, exceptions);
                    mv.visitCode();
                    // Slot 0 holds the event parameter when serverTick is static; the hook takes
                    // it as Object, so its descriptor needs no event type.
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC,
                            "com/valsano/lootrfix/LootrTickFixHooks",
                            "safeServerTick",
                            "(Ljava/lang/Object;)V",
                            false);
                    mv.visitInsn(Opcodes.RETURN);
                    // One argument pushed and one parameter slot give 1 and 1, though COMPUTE_MAXS
                    // recalculates both anyway.
                    mv.visitMaxs(1, 1);
                    mv.visitEnd();
                    // Returning a visitor with no delegate stops the reader from copying the original
                    // instructions into the new body; only the annotations go on, so that the event
                    // bus still finds the method's @SubscribeEvent.
                    final MethodVisitor annotations = mv;
                    return new MethodVisitor(Opcodes.ASM5) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            return annotations.visitAnnotation(desc, visible);
                        }
                    };
                }
                return super.visitMethod(access, methodName, descriptor, signature, exceptions);
            }
        }, ClassReader.EXPAND_FRAMES);

        // Printing false here shows that no method with this name and descriptor was present, so
        // the tick handler ran unchanged.
        System.out.println("[lootr-tick-fix] CommonSetup#serverTick patched=" + patched[0]);
        return writer.toByteArray();
    }
}
