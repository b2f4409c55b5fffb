/*
 * Rewrites two baubles classes as they load. In ElementSwitchers, the press and draw methods get
 * bodies that only pass their arguments to static hooks in BaublesExGuiFixHooks, and in
 * ContainerPlayerExpanded the set-all method does the same. Each replaced method keeps its access,
 * name and descriptor, while its old code is dropped. When the press method was replaced, a
 * synthetic bridge that calls the superclass's press is appended. Every other class passes through
 * with its bytes unchanged, and each patch prints whether its target methods were found.
 */
package com.valsano.baublesexguifix;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class BaublesExGuiFixTransformer implements IClassTransformer {
    private static final String SWITCHERS_TARGET = "baubles.client.gui.element.ElementSwitchers";
    private static final String CONTAINER_TARGET = "baubles.common.container.ContainerPlayerExpanded";

    /**
     * These are the JVM descriptors the matched methods must have; a method with the right name
     * but a different descriptor is left alone.
     */
    private static final String MOUSE_DESC = "(Lnet/minecraft/client/Minecraft;II)Z";
    private static final String DRAW_DESC = "(Lnet/minecraft/client/Minecraft;IIF)V";
    private static final String SET_ALL_DESC = "(Ljava/util/List;)V";
    /** The bridge that keeps the parent's own mouse press reachable once func_146116_c is replaced. */
    static final String SUPER_MOUSE_PRESSED = "baublesexguifix$superMousePressed";

    /**
     * Matches a target by either the raw or the transformed name, so a class is patched whichever
     * name the loader passes. A null byte array, meaning no class data, is returned as is.
     */
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if (basicClass == null) {
            return basicClass;
        }

        if (!SWITCHERS_TARGET.equals(name) && !SWITCHERS_TARGET.equals(transformedName)) {
            if (!CONTAINER_TARGET.equals(name) && !CONTAINER_TARGET.equals(transformedName)) {
                return basicClass;
            }

            return patchContainerPlayerExpanded(basicClass);
        }

        return patchElementSwitchers(basicClass);
    }

    private byte[] patchElementSwitchers(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassWriter writer = new SafeClassWriter(reader);
        // One-element arrays let the anonymous visitor record matches, which are read after accept
        // finishes.
        final boolean[] mousePatched = {false};
        final boolean[] drawPatched = {false};

        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                if ("func_146116_c".equals(name) && MOUSE_DESC.equals(desc)) {
                    mousePatched[0] = true;
                    // Writing a fresh method through super and returning null makes ClassReader
                    // skip the original method's code, so only the emitted call remains.
                    MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                    mv.visitCode();
                    // Loads this, the Minecraft argument and both int coordinates from locals 0 to
                    // 3, in the hook's (Object, Object, int, int) order.
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                    mv.visitVarInsn(Opcodes.ILOAD, 2);
                    mv.visitVarInsn(Opcodes.ILOAD, 3);
                    mv.visitMethodInsn(
                            Opcodes.INVOKESTATIC,
                            "com/valsano/baublesexguifix/BaublesExGuiFixHooks",
                            "safeMousePressed",
                            "(Ljava/lang/Object;Ljava/lang/Object;II)Z",
                            false
                    );
                    mv.visitInsn(Opcodes.IRETURN);
                    // Four stack slots and four locals cover the loaded values; COMPUTE_MAXS
                    // recomputes them in any case.
                    mv.visitMaxs(4, 4);
                    mv.visitEnd();
                    return null;
                }

                if ("func_191745_a".equals(name) && DRAW_DESC.equals(desc)) {
                    drawPatched[0] = true;
                    MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                    mv.visitCode();
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                    mv.visitVarInsn(Opcodes.ILOAD, 2);
                    mv.visitVarInsn(Opcodes.ILOAD, 3);
                    // The float partial tick sits in local 4, after this, the Minecraft argument
                    // and two ints, each one slot wide.
                    mv.visitVarInsn(Opcodes.FLOAD, 4);
                    mv.visitMethodInsn(
                            Opcodes.INVOKESTATIC,
                            "com/valsano/baublesexguifix/BaublesExGuiFixHooks",
                            "safeDraw",
                            "(Ljava/lang/Object;Ljava/lang/Object;IIF)V",
                            false
                    );
                    mv.visitInsn(Opcodes.RETURN);
                    mv.visitMaxs(5, 5);
                    mv.visitEnd();
                    return null;
                }

                return super.visitMethod(access, name, desc, signature, exceptions);
            }

            @Override
            public void visitEnd() {
                // Reflection on this object would land on the replaced method again, so the hook reaches
                // the parent's press through this bridge, a real super call.
                if (mousePatched[0]) {
                    // Public and synthetic, with the press descriptor, so the hooks'
                    // getDeclaredMethod finds it under SUPER_MOUSE_PRESSED.
                    MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_SYNTHETIC, SUPER_MOUSE_PRESSED, MOUSE_DESC, null, null);
                    mv.visitCode();
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                    mv.visitVarInsn(Opcodes.ILOAD, 2);
                    mv.visitVarInsn(Opcodes.ILOAD, 3);
                    // The owner comes from reader.getSuperName(), the direct superclass read from
                    // the class bytes, and INVOKESPECIAL there does not dispatch virtually.
                    mv.visitMethodInsn(Opcodes.INVOKESPECIAL, reader.getSuperName(), "func_146116_c", MOUSE_DESC, false);
                    mv.visitInsn(Opcodes.IRETURN);
                    mv.visitMaxs(4, 4);
                    mv.visitEnd();
                }
                // Runs after the bridge is emitted, so the bridge is written before the class is
                // closed.
                super.visitEnd();
            }
        };

        // EXPAND_FRAMES hands the visitor uncompressed frames, although the writer recomputes
        // frames for every method it writes.
        reader.accept(visitor, ClassReader.EXPAND_FRAMES);
        System.out.println("[baublesex-gui-fix] ElementSwitchers mouse patched=" + mousePatched[0] +
                ", draw patched=" + drawPatched[0]);
        return writer.toByteArray();
    }

    private byte[] patchContainerPlayerExpanded(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassWriter writer = new SafeClassWriter(reader);
        final boolean[] setAllPatched = {false};

        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                // Matched by name and by the descriptor taking a List and returning void. The
                // replacement passes this and the list to safeSetAll, then returns.
                if ("func_190896_a".equals(name) && SET_ALL_DESC.equals(desc)) {
                    setAllPatched[0] = true;
                    MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                    mv.visitCode();
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                    mv.visitMethodInsn(
                            Opcodes.INVOKESTATIC,
                            "com/valsano/baublesexguifix/BaublesExGuiFixHooks",
                            "safeSetAll",
                            "(Ljava/lang/Object;Ljava/lang/Object;)V",
                            false
                    );
                    mv.visitInsn(Opcodes.RETURN);
                    mv.visitMaxs(2, 2);
                    mv.visitEnd();
                    return null;
                }

                return super.visitMethod(access, name, desc, signature, exceptions);
            }
        };

        reader.accept(visitor, ClassReader.EXPAND_FRAMES);
        System.out.println("[baublesex-gui-fix] ContainerPlayerExpanded setAll patched=" + setAllPatched[0]);
        return writer.toByteArray();
    }

    /**
     * Computes frames and maximums for every method. getCommonSuperClass answers java/lang/Object
     * for any pair of types, so frame computation does not load either class through ASM's default
     * lookup.
     */
    private static final class SafeClassWriter extends ClassWriter {
        private SafeClassWriter(ClassReader reader) {
            super(reader, ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
        }

        @Override
        protected String getCommonSuperClass(String type1, String type2) {
            return "java/lang/Object";
        }
    }
}
