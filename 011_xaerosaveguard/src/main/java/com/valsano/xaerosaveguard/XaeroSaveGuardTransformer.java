/*
 * Rewrites the bytecode of one world-map reader class at load time so that its chunk flush goes
 * through XaeroSaveGuardHooks.safeFlushToDisk. transform filters classes by name, and
 * patchFlushCall passes the matching class through an ASM visitor chain that swaps the call inside
 * run()V. The number of swapped calls decides which log line is printed.
 */
package com.valsano.xaerosaveguard;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class XaeroSaveGuardTransformer implements IClassTransformer {
    private static final String TARGET = "xaero.map.file.worldsave.WorldDataReader$3";
    private static final String CHUNK_PROVIDER = "net/minecraft/world/gen/ChunkProviderServer";
    private static final String HOOK = "com/valsano/xaerosaveguard/XaeroSaveGuardHooks";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (bytes == null) {
            return bytes;
        }
        // Either the raw or the transformed name may match; every other class is returned
        // untouched.
        if (!TARGET.equals(name) && !TARGET.equals(transformedName)) {
            return bytes;
        }
        return patchFlushCall(bytes);
    }

    private byte[] patchFlushCall(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // Flag 0 keeps the original max stack and frames. They stay valid because the swap is
        // stack-neutral: the virtual call pops the receiver, and the static hook pops that same
        // reference as its single argument.
        ClassWriter writer = new ClassWriter(reader, 0);
        // A one-element array lets the anonymous visitors increment a counter that the enclosing
        // method can read afterwards.
        final int[] patched = new int[] { 0 };

        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer) {
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                // Only the no-argument void run method is instrumented; every other method goes
                // straight to the writer unchanged.
                if (!"run".equals(name) || !"()V".equals(desc)) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM5, mv) {
                    public void visitMethodInsn(int opcode, String owner, String name, String desc, boolean itf) {
                        // Route the chunk flush through the guarded static hook
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && CHUNK_PROVIDER.equals(owner)
                                && "func_104112_b".equals(name)
                                && "()V".equals(desc)) {
                            patched[0]++;
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, HOOK, "safeFlushToDisk", "(Lnet/minecraft/world/gen/ChunkProviderServer;)V", false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, name, desc, itf);
                    }
                };
            }
        };

        reader.accept(visitor, 0);
        // If nothing was replaced, the rebuilt bytes are still returned, with a warning printed.
        if (patched[0] > 0) {
            System.out.println("[xaero-worldmap-saveguard] Patched Xaero WorldDataReader save flush guard (" + patched[0] + ")");
        } else {
            System.out.println("[xaero-worldmap-saveguard] WARNING: target flush call was not found");
        }
        return writer.toByteArray();
    }
}
