/*
 * Rewrites the bytecode of a fixed set of entity classes as they load. For
 * MM_ABSTRACT_GAUNTLET_TARGET it puts a dimension check at the start of the death method: when the
 * entity is in the dimension whose id is ArenaDimensionMod.DIM_ID, the call goes straight to the
 * func_70645_a named in the INVOKESPECIAL and returns, and elsewhere the original body runs. For
 * each of the five classes in isMmArenaBossTarget it removes any no-argument boolean
 * func_184222_aU or isNonBoss and appends both as public methods returning false. The abstract
 * gauntlet class belongs to both sets, so it gets the death patch and then the flag patch on the
 * already rewritten bytes.
 */
package com.valsano.arena;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class ArenaTransformer implements IClassTransformer
{
    private static final String MM_ABSTRACT_GAUNTLET_TARGET =
            "com.barribob.MaelstromMod.entity.entities.gauntlet.EntityAbstractMaelstromGauntlet";
    private static final String MM_ALT_GAUNTLET_STAGE_1_TARGET =
            "com.barribob.MaelstromMod.entity.entities.gauntlet.EntityAlternativeMaelstromGauntletStage1";
    private static final String MM_ALT_GAUNTLET_STAGE_2_TARGET =
            "com.barribob.MaelstromMod.entity.entities.gauntlet.EntityAlternativeMaelstromGauntletStage2";
    private static final String MM_STATUE_OF_NIRVANA_TARGET =
            "com.barribob.MaelstromMod.entity.entities.EntityMaelstromStatueOfNirvana";
    private static final String MM_CHAOS_KNIGHT_TARGET =
            "com.barribob.MaelstromMod.entity.entities.EntityChaosKnight";

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass)
    {
        // With no class bytes there is nothing to patch.
        if (basicClass == null)
        {
            return basicClass;
        }

        byte[] out = basicClass;
        // Both names are checked, so the match holds whichever of the two carries the fully
        // qualified target name.
        if (MM_ABSTRACT_GAUNTLET_TARGET.equals(name) || MM_ABSTRACT_GAUNTLET_TARGET.equals(transformedName))
        {
            out = patchMmGauntletArenaDeath(out, transformedName);
        }

        // Classes outside the boss list are returned with at most the death patch applied.
        if (!(isMmArenaBossTarget(name) || isMmArenaBossTarget(transformedName)))
        {
            return out;
        }

        return patchMmArenaBossFlag(out, transformedName);
    }

    private byte[] patchMmGauntletArenaDeath(byte[] bytes, String className)
    {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = newSafeWriter(reader);
        // A one-element array lets the anonymous visitors set the flag; it only decides whether
        // the log line prints.
        final boolean[] patched = new boolean[] {false};

        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer)
        {
            @Override
            public MethodVisitor visitMethod(int access, String methodName, String desc, String signature, String[] exceptions)
            {
                // All other methods are copied through mv unchanged.
                MethodVisitor mv = super.visitMethod(access, methodName, desc, signature, exceptions);
                if (!isOnDeathMethod(methodName, desc))
                {
                    return mv;
                }

                return new MethodVisitor(Opcodes.ASM5, mv)
                {
                    @Override
                    public void visitCode()
                    {
                        // The injected code goes at the very start of the body, before the
                        // original first instruction.
                        super.visitCode();
                        patched[0] = true;
                        // In the arena dimension, skip the gauntlet's own death handling and use the base mob's.
                        Label normalPath = new Label();
                        // Compares the entity's int field field_71093_bK with DIM_ID; IF_ICMPNE
                        // jumps past the injected code to the original body when they differ.
                        mv.visitVarInsn(Opcodes.ALOAD, 0);
                        mv.visitFieldInsn(Opcodes.GETFIELD, "net/minecraft/entity/Entity", "field_71093_bK", "I");
                        mv.visitFieldInsn(Opcodes.GETSTATIC, "com/valsano/arena/ArenaDimensionMod", "DIM_ID", "I");
                        mv.visitJumpInsn(Opcodes.IF_ICMPNE, normalPath);
                        // INVOKESPECIAL binds to that class's own func_70645_a without virtual
                        // dispatch, so the override being patched is not re-entered; RETURN then
                        // ends the method before the original body runs.
                        mv.visitVarInsn(Opcodes.ALOAD, 0);
                        mv.visitVarInsn(Opcodes.ALOAD, 1);
                        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "com/barribob/MaelstromMod/entity/entities/EntityMaelstromMob", "func_70645_a",
                                "(Lnet/minecraft/util/DamageSource;)V", false);
                        mv.visitInsn(Opcodes.RETURN);
                        mv.visitLabel(normalPath);
                    }
                };
            }
        };

        // SKIP_FRAMES drops the existing stack map frames, which the inserted branch makes
        // invalid; the writer recomputes all frames and stack sizes.
        reader.accept(visitor, ClassReader.SKIP_FRAMES);
        if (patched[0])
        {
            System.out.println("[BattouArena] Patched MM gauntlet arena death flow: " + className);
        }
        return writer.toByteArray();
    }

    private byte[] patchMmArenaBossFlag(byte[] bytes, String className)
    {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = newSafeWriter(reader);

        ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer)
        {
            @Override
            public MethodVisitor visitMethod(int access, String methodName, String desc, String signature, String[] exceptions)
            {
                // Returning null leaves the original no-argument boolean method out of the output
                // entirely.
                if (isNonBossMethod(methodName, desc))
                {
                    return null;
                }
                return super.visitMethod(access, methodName, desc, signature, exceptions);
            }

            @Override
            public void visitEnd()
            {
                // These are added after all original members, so each target ends with exactly one
                // method of each of these names with descriptor ()Z, and both return false.
                writeReturnFalseBooleanMethod(cv, "func_184222_aU");
                writeReturnFalseBooleanMethod(cv, "isNonBoss");
                super.visitEnd();
            }
        };

        reader.accept(visitor, ClassReader.SKIP_FRAMES);
        // Logged for every boss target, whether or not an original method was removed.
        System.out.println("[BattouArena] Patched MM arena boss flag: " + className);
        return writer.toByteArray();
    }

    /**
     * COMPUTE_FRAMES rebuilds frames for the injected branch, and building from the reader lets
     * the writer reuse the original constant pool.
     */
    private static ClassWriter newSafeWriter(ClassReader reader)
    {
        return new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES)
        {
            @Override
            protected String getCommonSuperClass(String type1, String type2)
            {
                // Treat every common supertype as Object so frame computation never loads classes.
                return "java/lang/Object";
            }
        };
    }

    private static boolean isMmArenaBossTarget(String name)
    {
        // Includes the abstract gauntlet, so that class also receives the flag patch.
        return MM_ALT_GAUNTLET_STAGE_1_TARGET.equals(name)
                || MM_ALT_GAUNTLET_STAGE_2_TARGET.equals(name)
                || MM_ABSTRACT_GAUNTLET_TARGET.equals(name)
                || MM_STATUE_OF_NIRVANA_TARGET.equals(name)
                || MM_CHAOS_KNIGHT_TARGET.equals(name);
    }

    private static boolean isNonBossMethod(String name, String desc)
    {
        // Only the no-argument form returning boolean is removed; other descriptors with these
        // names stay.
        return ("func_184222_aU".equals(name) || "isNonBoss".equals(name)) && "()Z".equals(desc);
    }

    private static boolean isOnDeathMethod(String name, String desc)
    {
        // Matches only the void method that takes a single DamageSource.
        return ("func_70645_a".equals(name) || "onDeath".equals(name))
                && "(Lnet/minecraft/util/DamageSource;)V".equals(desc);
    }

    private static void writeReturnFalseBooleanMethod(ClassVisitor visitor, String methodName)
    {
        // The maxs allow 1 stack slot for the constant and 1 local for this; the writer recomputes
        // them anyway.
        MethodVisitor mv = visitor.visitMethod(Opcodes.ACC_PUBLIC, methodName, "()Z", null, null);
        mv.visitCode();
        mv.visitInsn(Opcodes.ICONST_0);
        mv.visitInsn(Opcodes.IRETURN);
        mv.visitMaxs(1, 1);
        mv.visitEnd();
    }
}
