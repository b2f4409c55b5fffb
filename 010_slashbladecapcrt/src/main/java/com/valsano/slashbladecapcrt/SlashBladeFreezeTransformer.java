/*
 * Rewrites the bytecode of a fixed set of game and mod classes as they load, so that selected
 * actions first ask helper classes in this package whether to proceed, or are rendered
 * differently. transform compares each incoming class name against the target constants and passes
 * the bytes to one patch method, or to two in a row for the item classes and for
 * VOID_BLOSSOM_ABSTRACT_TARGET. Each patch parses the class with ASM's ClassReader, wraps only the
 * methods it matches in a MethodVisitor that injects, replaces or guards instructions, and emits
 * new bytes through a ClassWriter. No state is kept between classes. Within one pass, a
 * one-element array records whether anything matched, and the console line is printed only in that
 * case. Classes that match no target are returned as the same array.
 */
package com.valsano.slashbladecapcrt;

import net.minecraft.launchwrapper.IClassTransformer;

import org.lwjgl.opengl.GL11;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Holds no instance state, only constants, so one instance can serve every class that is loaded.
 */
public final class SlashBladeFreezeTransformer implements IClassTransformer {
    /**
     * Target names are in dotted binary form. Each is compared against both the raw name and the
     * transformed name, so a match works whichever of the two carries the readable name. Nested
     * classes use '$', as LEGACY_ATTACKABLE_SELECTOR_TARGET shows.
     */
    private static final String STUN_TARGET = "mods.flammpfeil.slashblade.ability.StunManager";
    private static final String ROT_KNIGHT_TARGET = "com.dungeon_additions.da.entity.rot_knights.EntityRotKnight";
    private static final String IMPERIAL_SWORD_TARGET = "com.dungeon_additions.da.entity.sky_dungeon.EntityImperialSword";
    private static final String ANVIL_EVENT_HANDLER_TARGET = "mods.flammpfeil.slashblade.event.AnvilEventHandler";
    private static final String ATTACKABLE_SELECTOR_TARGET = "mods.flammpfeil.slashblade.entity.selector.EntitySelectorAttackable";
    private static final String LEGACY_ATTACKABLE_SELECTOR_TARGET =
            "mods.flammpfeil.slashblade.ItemSlashBlade$EntitySelectorAttackable";
    private static final String PHANTOM_SWORD_BASE_TARGET =
            "mods.flammpfeil.slashblade.entity.EntityPhantomSwordBase";
    private static final String SUMMONED_SWORD_BASE_TARGET =
            "mods.flammpfeil.slashblade.entity.EntitySummonedSwordBase";
    private static final String LEGACY_PHANTOM_SWORD_TARGET =
            "mods.flammpfeil.slashblade.EntityPhantomSword";
    private static final String OLD_SLASHBLADE_ITEM_TARGET =
            "mods.flammpfeil.slashblade.ItemSlashBlade";
    private static final String NEW_SLASHBLADE_ITEM_TARGET =
            "mods.flammpfeil.slashblade.item.ItemSlashBlade";
    private static final String ERUKA_SLASH_SOUL_TARGET =
            "nevermine.erukabaubles.items.sb.ItemSlashSoul";
    private static final String HEIANNKYOU_SHINKEN_TARGET =
            "mods.heiannkyou.entity.EntityShinken";
    private static final String VOLATILE_ORB_TARGET =
            "com.dungeon_additions.da.entity.flame_knight.EntityFlameOrb";
    private static final String RENDER_PHANTOM_SWORD_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.entity.RenderPhantomSword";
    private static final String RENDER_PHANTOM_SWORD_BASE_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.entity.RenderPhantomSwordBase";
    private static final String RENDER_SUMMONED_BLADE_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.entity.RenderSummonedBlade";
    private static final String RENDER_SPINNING_SWORD_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.entity.RenderSpinningSword";
    private static final String RENDER_DRIVE_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.entity.RenderDrive";
    private static final String RENDER_SLASH_DIMENSION_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.entity.RenderSlashDimension";
    private static final String LEGACY_RENDER_DRIVE_TARGET =
            "mods.flammpfeil.slashblade.RenderDrive";
    private static final String LEGACY_RENDER_PHANTOM_SWORD_TARGET =
            "mods.flammpfeil.slashblade.RenderPhantomSword";
    private static final String LEGACY_CLIENT_RENDER_PHANTOM_SWORD_BASE_TARGET =
            "mods.flammpfeil.slashblade.client.renderer.RenderPhantomSwordBase";
    private static final String TWILIGHT_TSUKI_RENDER_DRIVE_TARGET =
            "mod.twilighttsuki.client.renderer.entity.RenderEntityTsukiDrive";
    private static final String TWILIGHT_EIEVUI_RENDER_DRIVE_TARGET =
            "mod.twilighttsuki.client.renderer.entity.RenderEntityEievuiDrive";
    private static final String RYU_DRIVE_EIEVUI_TARGET =
            "mod.ryuichimonji.client.renderer.RenderEntityDriveEievui";
    private static final String RYU_DRIVE_EIEVUI_EX_TARGET =
            "mod.ryuichimonji.client.renderer.RenderEntityDriveEievuiEX";
    private static final String RYU_STORM_SWORDS_EX_TARGET =
            "mod.ryuichimonji.client.renderer.RenderEntityStormSwordsEX";
    private static final String RYU_LIGHTNING_BOLT_TARGET =
            "mod.ryuichimonji.client.renderer.RenderEntitySlashBladeLightningBolt";
    private static final String SHINKU_DRIVE_KIAI_TARGET =
            "mod.shinkuofuda.client.renderer.entity.RenderDriveKiai";
    private static final String SLASHBLADE_ADDON_DRIVE_EX_TARGET =
            "cn.mmf.slashblade_addon.client.renderer.entity.RenderDriveEx";
    private static final String SLASHBLADE_ADDON_PHANTOM_SWORD_EX_TARGET =
            "cn.mmf.slashblade_addon.client.renderer.entity.RenderPhantomSwordEx";
    private static final String NEGOREROUSE_DRIVE_EX_TARGET =
            "moflop.mods.negorerouse.client.render.entity.RenderDriveEx";
    private static final String NEGOREROUSE_PHANTOM_SWORD_EX_TARGET =
            "moflop.mods.negorerouse.client.render.entity.RenderPhantomSwordEx";
    private static final String NEGOREROUSE_PHANTOM_SWORD_EX_BASE_TARGET =
            "moflop.mods.negorerouse.client.render.entity.RenderPhantomSwordExBase";
    private static final String VOID_BLOSSOM_ABSTRACT_TARGET =
            "com.dungeon_additions.da.entity.blossom.EntityAbstractVoidBlossom";
    private static final String DA_DESERT_BOSS_TARGET =
            "com.dungeon_additions.da.entity.desert_dungeon.boss.EntitySharedDesertBoss";
    private static final String DA_FLAME_KNIGHT_TARGET =
            "com.dungeon_additions.da.entity.flame_knight.EntityFlameKnight";
    private static final String DA_GREAT_WYRK_TARGET =
            "com.dungeon_additions.da.entity.frost_dungeon.EntityAbstractGreatWyrk";
    private static final String DA_APATHYR_TARGET =
            "com.dungeon_additions.da.entity.gaelon_dungeon.EntityApathyr";
    private static final String DA_NIGHT_LICH_TARGET =
            "com.dungeon_additions.da.entity.night_lich.EntityAbstractNightLich";
    private static final String DA_NIGHT_LICH_ENTITY_TARGET =
            "com.dungeon_additions.da.entity.night_lich.EntityNightLich";
    private static final String DA_ROT_KNIGHT_BOSS_TARGET =
            "com.dungeon_additions.da.entity.rot_knights.EntityRotKnightBoss";
    private static final String DA_HIGH_KING_BOSS_TARGET =
            "com.dungeon_additions.da.entity.sky_dungeon.high_king.EntityHighKingBoss";
    private static final String DA_OBSIDILITH_TARGET =
            "com.dungeon_additions.da.entity.void_dungeon.EntityObsidilith";
    private static final String DA_VOIDICLYSM_TARGET =
            "com.dungeon_additions.da.entity.void_dungeon.EntityVoidiclysm";
    private static final String HELIOS_NAMELESS_CHAMPION_TARGET =
            "com.unseen.helios.common.entity.entities.boss.EntityNamelessChampion";
    /**
     * Descriptor pieces in JVM internal form, combined below into the exact method descriptors the
     * patches require. A method whose descriptor differs by even one character is left alone.
     */
    private static final String LIVING_ENTITY_DESC = "Lnet/minecraft/entity/EntityLivingBase;";
    private static final String ENTITY_DESC = "Lnet/minecraft/entity/Entity;";
    private static final String ITEMSTACK_DESC = "Lnet/minecraft/item/ItemStack;";
    /**
     * Expands to a method taking an EntityLivingBase and a long (J) and returning void.
     */
    private static final String SET_FREEZE_DESC = "(" + LIVING_ENTITY_DESC + "J)V";
    private static final String UPDATE_KILL_COUNT_DESC =
            "(" + ITEMSTACK_DESC + LIVING_ENTITY_DESC + LIVING_ENTITY_DESC + ")V";
    /**
     * The exact descriptor func_70965_a must have before patchVoidBlossomReflectHook rewrites
     * anything inside it.
     */
    private static final String VOID_BLOSSOM_PART_DAMAGE_DESC =
            "(Lnet/minecraft/entity/MultiPartEntityPart;Lnet/minecraft/util/DamageSource;F)Z";
    /**
     * Descriptor of the static handleAreaImpact call to be redirected. The replacement is invoked
     * with this same descriptor, so the operand stack before and after the call is unchanged.
     */
    private static final String HANDLE_AREA_IMPACT_DESC =
            "(FLjava/util/function/Function;Lnet/minecraft/entity/Entity;"
                    + "Lnet/minecraft/util/math/Vec3d;Lnet/minecraft/util/DamageSource;FIZ)V";
    /**
     * Owner and field names in slash-separated internal form, as bytecode stores them. The
     * renderer patch uses them to match BufferBuilder calls and DefaultVertexFormats field reads.
     */
    private static final String BUFFER_BUILDER = "net/minecraft/client/renderer/BufferBuilder";
    private static final String DEFAULT_VERTEX_FORMATS =
            "net/minecraft/client/renderer/vertex/DefaultVertexFormats";
    private static final String VERTEX_FORMAT_DESC =
            "Lnet/minecraft/client/renderer/vertex/VertexFormat;";

    /**
     * The first matching branch returns, so branch order matters. VOID_BLOSSOM_ABSTRACT_TARGET is
     * also listed in isDaBossResummonTarget. Only because its own branch comes first does it get
     * the reflect hook before the resummon patch, with the night-lich handling off.
     */
    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // A null byte array is handed back untouched, which keeps ClassReader from being built on
        // it.
        if (bytes == null) {
            return bytes;
        }
        if (STUN_TARGET.equals(name) || STUN_TARGET.equals(transformedName)) {
            return this.patchSetFreeze(bytes);
        }
        if ((ROT_KNIGHT_TARGET.equals(name) || ROT_KNIGHT_TARGET.equals(transformedName))
                || (IMPERIAL_SWORD_TARGET.equals(name) || IMPERIAL_SWORD_TARGET.equals(transformedName))) {
            // Both shield classes share one patch. transformedName is passed only to label the log
            // line.
            return this.patchDaShieldEntity(bytes, transformedName);
        }
        if (ANVIL_EVENT_HANDLER_TARGET.equals(name)
                || ANVIL_EVENT_HANDLER_TARGET.equals(transformedName)) {
            return this.patchAnvilEventHandler(bytes);
        }
        if (ATTACKABLE_SELECTOR_TARGET.equals(name) || ATTACKABLE_SELECTOR_TARGET.equals(transformedName)) {
            // The modern selector class and the legacy nested selector class get the same
            // isEntityAlive redirect, each under the method name it declares.
            return this.patchIsAliveCalls(bytes, "apply", "(Lnet/minecraft/entity/Entity;)Z", transformedName);
        }
        if (LEGACY_ATTACKABLE_SELECTOR_TARGET.equals(name) || LEGACY_ATTACKABLE_SELECTOR_TARGET.equals(transformedName)) {
            return this.patchIsAliveCalls(bytes, "isEntityApplicable", "(Lnet/minecraft/entity/Entity;)Z", transformedName);
        }
        if (PHANTOM_SWORD_BASE_TARGET.equals(name) || PHANTOM_SWORD_BASE_TARGET.equals(transformedName)
                || SUMMONED_SWORD_BASE_TARGET.equals(name) || SUMMONED_SWORD_BASE_TARGET.equals(transformedName)
                || LEGACY_PHANTOM_SWORD_TARGET.equals(name) || LEGACY_PHANTOM_SWORD_TARGET.equals(transformedName)) {
            return this.patchIgnoreFrustumCheck(bytes, transformedName);
        }
        if (VOLATILE_ORB_TARGET.equals(name) || VOLATILE_ORB_TARGET.equals(transformedName)) {
            return this.patchVolatileOrbCheck(bytes, transformedName);
        }
        if (ERUKA_SLASH_SOUL_TARGET.equals(name) || ERUKA_SLASH_SOUL_TARGET.equals(transformedName)) {
            return this.patchErukaSlashSoulSpecialBoost(bytes, transformedName);
        }
        if (HEIANNKYOU_SHINKEN_TARGET.equals(name) || HEIANNKYOU_SHINKEN_TARGET.equals(transformedName)) {
            return this.patchHeiannkyouShinkenRemoveAll(bytes, transformedName);
        }
        if (HELIOS_NAMELESS_CHAMPION_TARGET.equals(name)
                || HELIOS_NAMELESS_CHAMPION_TARGET.equals(transformedName)) {
            return this.patchNamelessChampionDamage(bytes, transformedName);
        }
        if (VOID_BLOSSOM_ABSTRACT_TARGET.equals(name)
                || VOID_BLOSSOM_ABSTRACT_TARGET.equals(transformedName)) {
            // Two passes over the same class. The inner call redirects the area-impact call, and
            // its output bytes then go through the resummon patch with patchNightLichBase set to
            // false.
            return this.patchDaBossResummon(
                    this.patchVoidBlossomReflectHook(bytes, transformedName),
                    transformedName,
                    false);
        }
        // The night-lich flag is computed separately from the target test, so only
        // DA_NIGHT_LICH_TARGET and DA_NIGHT_LICH_ENTITY_TARGET receive the stonebrick guard on top
        // of the spawner guard.
        if (isDaBossResummonTarget(name) || isDaBossResummonTarget(transformedName)) {
            return this.patchDaBossResummon(
                    bytes,
                    transformedName,
                    isNightLichTarget(name) || isNightLichTarget(transformedName));
        }
        // Every renderer target, whether base, legacy or add-on, gets the same renderer patch.
        // Which of its methods are touched is decided inside that patch by method name and return
        // type.
        if ((RENDER_PHANTOM_SWORD_TARGET.equals(name) || RENDER_PHANTOM_SWORD_TARGET.equals(transformedName))
                || (RENDER_PHANTOM_SWORD_BASE_TARGET.equals(name) || RENDER_PHANTOM_SWORD_BASE_TARGET.equals(transformedName))
                || (RENDER_SUMMONED_BLADE_TARGET.equals(name) || RENDER_SUMMONED_BLADE_TARGET.equals(transformedName))
                || (RENDER_SPINNING_SWORD_TARGET.equals(name) || RENDER_SPINNING_SWORD_TARGET.equals(transformedName))
                || (RENDER_DRIVE_TARGET.equals(name) || RENDER_DRIVE_TARGET.equals(transformedName))
                || (RENDER_SLASH_DIMENSION_TARGET.equals(name) || RENDER_SLASH_DIMENSION_TARGET.equals(transformedName))
                || (LEGACY_RENDER_DRIVE_TARGET.equals(name) || LEGACY_RENDER_DRIVE_TARGET.equals(transformedName))
                || (LEGACY_RENDER_PHANTOM_SWORD_TARGET.equals(name)
                || LEGACY_RENDER_PHANTOM_SWORD_TARGET.equals(transformedName))
                || (LEGACY_CLIENT_RENDER_PHANTOM_SWORD_BASE_TARGET.equals(name)
                || LEGACY_CLIENT_RENDER_PHANTOM_SWORD_BASE_TARGET.equals(transformedName))
                || (TWILIGHT_TSUKI_RENDER_DRIVE_TARGET.equals(name)
                || TWILIGHT_TSUKI_RENDER_DRIVE_TARGET.equals(transformedName))
                || (TWILIGHT_EIEVUI_RENDER_DRIVE_TARGET.equals(name)
                || TWILIGHT_EIEVUI_RENDER_DRIVE_TARGET.equals(transformedName))
                || (RYU_DRIVE_EIEVUI_TARGET.equals(name) || RYU_DRIVE_EIEVUI_TARGET.equals(transformedName))
                || (RYU_DRIVE_EIEVUI_EX_TARGET.equals(name)
                || RYU_DRIVE_EIEVUI_EX_TARGET.equals(transformedName))
                || (RYU_STORM_SWORDS_EX_TARGET.equals(name)
                || RYU_STORM_SWORDS_EX_TARGET.equals(transformedName))
                || (RYU_LIGHTNING_BOLT_TARGET.equals(name)
                || RYU_LIGHTNING_BOLT_TARGET.equals(transformedName))
                || (SHINKU_DRIVE_KIAI_TARGET.equals(name)
                || SHINKU_DRIVE_KIAI_TARGET.equals(transformedName))
                || (SLASHBLADE_ADDON_DRIVE_EX_TARGET.equals(name)
                || SLASHBLADE_ADDON_DRIVE_EX_TARGET.equals(transformedName))
                || (SLASHBLADE_ADDON_PHANTOM_SWORD_EX_TARGET.equals(name)
                || SLASHBLADE_ADDON_PHANTOM_SWORD_EX_TARGET.equals(transformedName))
                || (NEGOREROUSE_DRIVE_EX_TARGET.equals(name)
                || NEGOREROUSE_DRIVE_EX_TARGET.equals(transformedName))
                || (NEGOREROUSE_PHANTOM_SWORD_EX_TARGET.equals(name)
                || NEGOREROUSE_PHANTOM_SWORD_EX_TARGET.equals(transformedName))
                || (NEGOREROUSE_PHANTOM_SWORD_EX_BASE_TARGET.equals(name)
                || NEGOREROUSE_PHANTOM_SWORD_EX_BASE_TARGET.equals(transformedName))) {
            return this.patchSlashBladeSwordRenderer(bytes, transformedName);
        }
        if ((OLD_SLASHBLADE_ITEM_TARGET.equals(name) || OLD_SLASHBLADE_ITEM_TARGET.equals(transformedName))
                || (NEW_SLASHBLADE_ITEM_TARGET.equals(name) || NEW_SLASHBLADE_ITEM_TARGET.equals(transformedName))) {
            // The item classes get two chained rewrites: the isEntityAlive redirect inside
            // updateKillCount, then the impact guard on the resulting bytes. Each step parses and
            // re-emits the whole class. A step that finds nothing still returns freshly written
            // bytes, not the input array.
            bytes = this.patchIsAliveCalls(bytes, "updateKillCount", UPDATE_KILL_COUNT_DESC, transformedName);
            return this.patchImpactEffect(bytes, transformedName);
        }
        // Classes outside the target list come back as the very array that was passed in.
        return bytes;
    }

    /**
     * Injects an early exit at the start of setFreeze. Local slot 0 goes to
     * SlashBladeFreezeLock.shouldBlockSetFreeze. If that returns true, the method returns before
     * any original instruction runs; if false, execution falls through to the unchanged body.
     */
    private byte[] patchSetFreeze(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // COMPUTE_FRAMES is needed because the injected jump target requires a stack map frame.
        // The default getCommonSuperClass loads both classes through a class loader to merge their
        // types. Returning Object skips that lookup, so any two differing reference types merge to
        // Object in the computed frames.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        // The writer recomputes every frame, so the frames read here, expanded by EXPAND_FRAMES,
        // are not kept in the output.
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!"setFreeze".equals(name) || !SET_FREEZE_DESC.equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitCode() {
                        // visitCode fires once, before the first original instruction, so the
                        // guard sits ahead of the whole body. It is forwarded first so the writer
                        // has opened the code attribute before the writes through this.mv.
                        super.visitCode();
                        Label label = new Label();
                        this.mv.visitVarInsn(Opcodes.ALOAD, 0);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/slashbladecapcrt/SlashBladeFreezeLock",
                                "shouldBlockSetFreeze",
                                "(Lnet/minecraft/entity/EntityLivingBase;)Z",
                                false);
                        // IFEQ jumps past the RETURN when the hook returns 0 (false), leaving the
                        // original body to run.
                        this.mv.visitJumpInsn(Opcodes.IFEQ, label);
                        this.mv.visitInsn(Opcodes.RETURN);
                        this.mv.visitLabel(label);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        // Printed on every pass over STUN_TARGET, whether or not setFreeze with that exact
        // descriptor was found.
        System.out.println("[slashblade-cap-crt] Patched SlashBlade StunManager#setFreeze");
        return writer.toByteArray();
    }

    /**
     * Same early-exit shape as patchSetFreeze, applied to setShielded(boolean). The hook receives
     * local slot 0 and the incoming boolean from slot 1, so it can decide differently for a
     * request to set true and a request to set false.
     */
    private byte[] patchDaShieldEntity(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!"setShielded".equals(name) || !"(Z)V".equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        Label label = new Label();
                        this.mv.visitVarInsn(Opcodes.ALOAD, 0);
                        // For an instance method taking one boolean, slot 1 holds that boolean
                        // argument. ILOAD pushes it as an int to match the hook's Z parameter.
                        this.mv.visitVarInsn(Opcodes.ILOAD, 1);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/slashbladecapcrt/SlashBladeDaShieldLock",
                                "shouldBlockSetShielded",
                                "(Lnet/minecraft/entity/EntityLivingBase;Z)Z",
                                false);
                        this.mv.visitJumpInsn(Opcodes.IFEQ, label);
                        this.mv.visitInsn(Opcodes.RETURN);
                        this.mv.visitLabel(label);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        // Logged unconditionally, like the freeze patch, even if no setShielded was matched.
        System.out.println("[slashblade-cap-crt] Patched DA " + className + "#setShielded");
        return writer.toByteArray();
    }

    /**
     * Wraps onAnvil with two hooks on the event in local slot 1. A pre-check can end the handler
     * before it runs. A call to applyReplacement is placed just before each normal return, so the
     * hook sees whatever the original handler left in the event.
     */
    private byte[] patchAnvilEventHandler(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        // A one-element array, because the anonymous visitors may only capture effectively final
        // locals yet need to set this flag.
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!"onAnvil".equals(name) || !"(Lnet/minecraftforge/event/AnvilUpdateEvent;)V".equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        // Set when the body starts, so the log line means onAnvil with this exact
                        // descriptor was present in the class.
                        patched[0] = true;
                        Label label = new Label();
                        this.mv.visitVarInsn(Opcodes.ALOAD, 1);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/slashbladecapcrt/SlashBladeAnvilOverride",
                                "shouldSkip",
                                "(Ljava/lang/Object;)Z",
                                false);
                        this.mv.visitJumpInsn(Opcodes.IFEQ, label);
                        // Emitted directly on this.mv rather than through this.visitInsn. Because
                        // of that, the skip path does not also pick up the applyReplacement call
                        // added below.
                        this.mv.visitInsn(Opcodes.RETURN);
                        this.mv.visitLabel(label);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        // Runs for each void RETURN in the original body. An exit by a thrown
                        // exception does not pass here and gets no replacement call.
                        if (opcode == Opcodes.RETURN) {
                            this.mv.visitVarInsn(Opcodes.ALOAD, 1);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeAnvilOverride",
                                    "applyReplacement",
                                    "(Ljava/lang/Object;)V",
                                    false);
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched SlashBlade AnvilEventHandler override/output hooks");
        }
        return writer.toByteArray();
    }

    /**
     * Appends a write of true into the boolean field field_70158_ak, with owner
     * net/minecraft/entity/Entity, before every RETURN of every constructor of the matched sword
     * entity classes.
     */
    private byte[] patchIgnoreFrustumCheck(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        // Only COMPUTE_MAXS is used. The inserted ALOAD, ICONST_1 and PUTFIELD form straight-line
        // code with no new jump target, so frames stay valid as read and only max stack must grow
        // by two. Accept flag 0 keeps the frames in their compressed form.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Constructors are matched by name alone, whatever their descriptor. A constructor
                // that delegates to another this(...) constructor also gets the write, so the
                // field is set twice with the same value.
                if (!"<init>".equals(name)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Set ignoreFrustumCheck = true before each constructor return
                        if (opcode == Opcodes.RETURN) {
                            // Set once per inserted write. Any constructor with a void return is
                            // enough to trigger the log line.
                            patched[0] = true;
                            this.mv.visitVarInsn(Opcodes.ALOAD, 0);
                            this.mv.visitInsn(Opcodes.ICONST_1);
                            this.mv.visitFieldInsn(
                                    Opcodes.PUTFIELD,
                                    "net/minecraft/entity/Entity",
                                    "field_70158_ak",
                                    "Z");
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Disabled frustum culling for SlashBlade sword entity: " + className);
        }
        return writer.toByteArray();
    }

    /**
     * Patches methods named renderModel, doRender or doDriveRender that return void, whatever
     * their parameters. Entry saves GL state, turns depth writes off and applies brightness. Each
     * return restores depth writes and pops the state. Inside the body, a hold-and-decide peephole
     * rewrites two GL call patterns, BufferBuilder color calls are routed through
     * SlashBladeRenderColor, each position call gets a texture coordinate appended, and two vertex
     * formats are swapped for other DefaultVertexFormats fields.
     */
    private byte[] patchSlashBladeSwordRenderer(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                // The null check guards endsWith. Names are checked regardless of declaring class,
                // so every method in a listed renderer that matches both name and return type is
                // patched, including more than one per class.
                if (descriptor == null
                        || !descriptor.endsWith(")V")
                        || (!"renderModel".equals(name)
                        && !"doRender".equals(name)
                        && !"doDriveRender".equals(name))) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    // Per-method flags, set as each kind of rewrite fires in this method.
                    private boolean patchedTextureDisable;
                    private boolean patchedTexCoords;
                    private boolean patchedFormat;
                    // Pending constants held back until the following instruction shows whether to rewrite them
                    private boolean holdTexture2DConst;
                    // holdBlendInverseConst means a SIPUSH GL_ONE_MINUS_DST_COLOR was swallowed.
                    // holdBlendInverseZero means that SIPUSH was followed by ICONST_0. Both wait
                    // for a glBlendFunc call. At most one of the three holds is pending at a time,
                    // because every new hold first flushes the older one.
                    private boolean holdBlendInverseConst;
                    private boolean holdBlendInverseZero;

                    @Override
                    public void visitCode() {
                        super.visitCode();
                        patched[0] = true;
                        // glPushAttrib saves the current, depth, enable, color-buffer and texture
                        // attribute groups. The glPopAttrib added before each return restores
                        // them, so state in these groups that the patched body changes does not
                        // carry over to later rendering.
                        this.mv.visitLdcInsn(GL11.GL_CURRENT_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_ENABLE_BIT
                                | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_TEXTURE_BIT);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "org/lwjgl/opengl/GL11",
                                "glPushAttrib",
                                "(I)V",
                                false);
                        // glDepthMask(false) stops depth writes for the rest of the call, up to
                        // the restore at each return.
                        this.mv.visitInsn(Opcodes.ICONST_0);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "org/lwjgl/opengl/GL11",
                                "glDepthMask",
                                "(Z)V",
                                false);
                        // Local slot 1 is passed as a plain Object, so the hook has to test its
                        // type itself. The descriptor accepts any reference.
                        this.mv.visitVarInsn(Opcodes.ALOAD, 1);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/slashbladecapcrt/SlashBladeRenderBrightness",
                                "apply",
                                "(Ljava/lang/Object;)V",
                                false);
                    }

                    @Override
                    public void visitIntInsn(int opcode, int operand) {
                        // Only a SIPUSH of these two constants is held back. If the same value
                        // reaches the stack by another instruction form, it passes through and the
                        // following call is not rewritten. Any older hold is flushed first to keep
                        // order. For example, SIPUSH GL_TEXTURE_2D then SIPUSH
                        // GL_ONE_MINUS_DST_COLOR emits the first and holds the second.
                        if (opcode == Opcodes.SIPUSH && operand == GL11.GL_ONE_MINUS_DST_COLOR) {
                            this.flushHeldTextureConst();
                            this.flushHeldBlendConst();
                            this.holdBlendInverseConst = true;
                            return;
                        }
                        if (opcode == Opcodes.SIPUSH && operand == GL11.GL_TEXTURE_2D) {
                            this.flushHeldTextureConst();
                            this.flushHeldBlendConst();
                            this.holdTexture2DConst = true;
                            return;
                        }
                        // Any other int-operand instruction ends the pattern, so held constants
                        // are written out ahead of it.
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitIntInsn(opcode, operand);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        // Second step of the blend pattern. SIPUSH GL_ONE_MINUS_DST_COLOR,
                        // ICONST_0, glBlendFunc is rewritten. SIPUSH GL_ONE_MINUS_DST_COLOR,
                        // ICONST_1 is flushed at the ICONST_1 and emitted as it stood.
                        if (this.holdBlendInverseConst && opcode == Opcodes.ICONST_0) {
                            this.holdBlendInverseConst = false;
                            this.holdBlendInverseZero = true;
                            return;
                        }
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        // The restore is placed before every void return, so each normal exit
                        // undoes the entry setup. It is emitted through this.mv, so it never
                        // re-enters the hold logic.
                        if (opcode == Opcodes.RETURN) {
                            this.mv.visitInsn(Opcodes.ICONST_1);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "org/lwjgl/opengl/GL11",
                                    "glDepthMask",
                                    "(Z)V",
                                    false);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "org/lwjgl/opengl/GL11",
                                    "glPopAttrib",
                                    "()V",
                                    false);
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        // glBlendFunc(GL_ONE_MINUS_DST_COLOR, GL_ZERO) becomes standard alpha blending
                        if (this.holdBlendInverseZero
                                && opcode == Opcodes.INVOKESTATIC
                                && "org/lwjgl/opengl/GL11".equals(owner)
                                && "glBlendFunc".equals(methodName)
                                && "(II)V".equals(methodDesc)) {
                            this.holdBlendInverseZero = false;
                            // Both replacement arguments are emitted in place of the swallowed
                            // pair. glBlendFunc(II)V therefore still finds two ints on the stack.
                            this.mv.visitIntInsn(Opcodes.SIPUSH, GL11.GL_SRC_ALPHA);
                            this.mv.visitIntInsn(Opcodes.SIPUSH, GL11.GL_ONE_MINUS_SRC_ALPHA);
                            this.mv.visitMethodInsn(opcode, owner, methodName, methodDesc, false);
                            return;
                        }
                        // glDisable(GL_TEXTURE_2D) becomes binding a white texture
                        if (this.holdTexture2DConst
                                && opcode == Opcodes.INVOKESTATIC
                                && "org/lwjgl/opengl/GL11".equals(owner)
                                && "glDisable".equals(methodName)
                                && "(I)V".equals(methodDesc)) {
                            // The held GL_TEXTURE_2D is discarded and the one-int call is replaced
                            // by a no-argument static call. The stack stays balanced: one int was
                            // never pushed, and nothing is consumed.
                            this.holdTexture2DConst = false;
                            this.patchedTextureDisable = true;
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeWhiteTexture",
                                    "bind",
                                    "()V",
                                    false);
                            return;
                        }
                        // The two checks above must run before this flush, because flushing would
                        // emit the held constants and leave nothing to replace. From here on, a
                        // held constant belongs to some other call and is written out first.
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        // The static replacement takes the builder plus the four values and
                        // returns a builder. That matches the stack effect of the instance call it
                        // replaces, so any chained call continues on its result.
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && BUFFER_BUILDER.equals(owner)
                                && "func_181666_a".equals(methodName)
                                && "(FFFF)Lnet/minecraft/client/renderer/BufferBuilder;".equals(methodDesc)) {
                            this.patchedTexCoords = true;
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeRenderColor",
                                    "color",
                                    "(Lnet/minecraft/client/renderer/BufferBuilder;FFFF)"
                                            + "Lnet/minecraft/client/renderer/BufferBuilder;",
                                    false);
                            return;
                        }
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && BUFFER_BUILDER.equals(owner)
                                && "func_181669_b".equals(methodName)
                                && "(IIII)Lnet/minecraft/client/renderer/BufferBuilder;".equals(methodDesc)) {
                            // Same redirect for the overload taking four ints.
                            this.patchedTexCoords = true;
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeRenderColor",
                                    "color",
                                    "(Lnet/minecraft/client/renderer/BufferBuilder;IIII)"
                                            + "Lnet/minecraft/client/renderer/BufferBuilder;",
                                    false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                        // Append tex(0, 0) after each pos() so the vertex matches the textured format
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && BUFFER_BUILDER.equals(owner)
                                && "func_181662_b".equals(methodName)
                                && "(DDD)Lnet/minecraft/client/renderer/BufferBuilder;".equals(methodDesc)) {
                            this.patchedTexCoords = true;
                            // The two DCONST_0 push the double arguments on top of the builder
                            // returned by func_181662_b. The chained func_187315_a call returns a
                            // builder again, so the instruction after it sees the same stack shape
                            // as without the insertion.
                            this.mv.visitInsn(Opcodes.DCONST_0);
                            this.mv.visitInsn(Opcodes.DCONST_0);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKEVIRTUAL,
                                    BUFFER_BUILDER,
                                    "func_187315_a",
                                    "(DD)Lnet/minecraft/client/renderer/BufferBuilder;",
                                    false);
                        }
                        // Reached only for func_181666_a or func_181669_b calls whose descriptors
                        // differ from the two redirected above, since those returned early. Such
                        // calls are forwarded unchanged and only flagged.
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && BUFFER_BUILDER.equals(owner)
                                && ("func_181666_a".equals(methodName)
                                || "func_181669_b".equals(methodName))
                                && methodDesc.endsWith("Lnet/minecraft/client/renderer/BufferBuilder;")) {
                            this.patchedTexCoords = true;
                        }
                    }

                    @Override
                    public void visitFieldInsn(int opcode, String owner, String fieldName, String fieldDesc) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        // Accepts both the SRG field name and the readable one. Only the field
                        // name is changed; owner and descriptor stay, so the pushed VertexFormat
                        // fits where the old one stood.
                        if (opcode == Opcodes.GETSTATIC
                                && DEFAULT_VERTEX_FORMATS.equals(owner)
                                && VERTEX_FORMAT_DESC.equals(fieldDesc)
                                && ("field_181706_f".equals(fieldName)
                                || "POSITION_COLOR".equals(fieldName))) {
                            this.patchedFormat = true;
                            super.visitFieldInsn(opcode, owner, "field_181709_i", fieldDesc);
                            return;
                        }
                        // The second format is remapped the same way, to field_181707_g.
                        if (opcode == Opcodes.GETSTATIC
                                && DEFAULT_VERTEX_FORMATS.equals(owner)
                                && VERTEX_FORMAT_DESC.equals(fieldDesc)
                                && ("field_181705_e".equals(fieldName)
                                || "POSITION".equals(fieldName))) {
                            this.patchedFormat = true;
                            super.visitFieldInsn(opcode, owner, "field_181707_g", fieldDesc);
                            return;
                        }
                        super.visitFieldInsn(opcode, owner, fieldName, fieldDesc);
                    }

                    // Any other instruction or label ends a held sequence too, so a held
                    // constant comes out where it stood.
                    @Override
                    public void visitVarInsn(int opcode, int varIndex) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitVarInsn(opcode, varIndex);
                    }

                    @Override
                    public void visitLdcInsn(Object value) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitLdcInsn(value);
                    }

                    @Override
                    public void visitTypeInsn(int opcode, String type) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitTypeInsn(opcode, type);
                    }

                    @Override
                    public void visitJumpInsn(int opcode, Label label) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitJumpInsn(opcode, label);
                    }

                    @Override
                    public void visitIincInsn(int varIndex, int increment) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitIincInsn(varIndex, increment);
                    }

                    @Override
                    public void visitTableSwitchInsn(int min, int max, Label dflt, Label... labels) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitTableSwitchInsn(min, max, dflt, labels);
                    }

                    @Override
                    public void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitLookupSwitchInsn(dflt, keys, labels);
                    }

                    @Override
                    public void visitMultiANewArrayInsn(String descriptor, int numDimensions) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitMultiANewArrayInsn(descriptor, numDimensions);
                    }

                    @Override
                    public void visitInvokeDynamicInsn(String indyName, String descriptor, Handle bsm, Object... bsmArgs) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitInvokeDynamicInsn(indyName, descriptor, bsm, bsmArgs);
                    }

                    @Override
                    public void visitLabel(Label label) {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitLabel(label);
                    }

                    @Override
                    public void visitEnd() {
                        this.flushHeldTextureConst();
                        this.flushHeldBlendConst();
                        super.visitEnd();
                    }

                    // Writes the withheld constant back exactly as it was read, through this.mv so
                    // the hold logic is not entered again.
                    private void flushHeldTextureConst() {
                        if (this.holdTexture2DConst) {
                            this.holdTexture2DConst = false;
                            this.mv.visitIntInsn(Opcodes.SIPUSH, GL11.GL_TEXTURE_2D);
                        }
                    }

                    // Writes back the blend pattern at whichever stage it reached: the constant
                    // alone, or the constant followed by ICONST_0.
                    private void flushHeldBlendConst() {
                        if (this.holdBlendInverseConst) {
                            this.holdBlendInverseConst = false;
                            this.mv.visitIntInsn(Opcodes.SIPUSH, GL11.GL_ONE_MINUS_DST_COLOR);
                        }
                        if (this.holdBlendInverseZero) {
                            this.holdBlendInverseZero = false;
                            this.mv.visitIntInsn(Opcodes.SIPUSH, GL11.GL_ONE_MINUS_DST_COLOR);
                            this.mv.visitInsn(Opcodes.ICONST_0);
                        }
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        // Logged whenever any of the three render methods was entered in this class, whether or
        // not any inner rewrite fired.
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched SlashBlade sword renderer white texture path: "
                    + className);
        }
        return writer.toByteArray();
    }

    /**
     * Rewrites the first ILOAD 3 that is directly followed by IFEQ in func_70071_h_()V. The branch
     * then tests DaVolatileOrbHook.shouldFailOrb(this, local 3) instead of the raw local.
     */
    private byte[] patchVolatileOrbCheck(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!"func_70071_h_".equals(name) || !"()V".equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    // True while an ILOAD 3 has been swallowed and the next instruction has not
                    // yet decided whether it becomes the hook call.
                    private boolean holdIload3;

                    @Override
                    public void visitVarInsn(int opcode, int varIndex) {
                        // Once patched[0] is true, no more loads are held, so later ILOAD 3
                        // instructions pass straight through. The same flag both limits the
                        // rewrite to one site and drives the log. For ILOAD 3, ILOAD 3, IFEQ, the
                        // first load is emitted and the second becomes the hook.
                        if (!patched[0] && opcode == Opcodes.ILOAD && varIndex == 3) {
                            this.flushHeld();
                            this.holdIload3 = true;
                            return;
                        }
                        this.flushHeld();
                        super.visitVarInsn(opcode, varIndex);
                    }

                    @Override
                    public void visitJumpInsn(int opcode, Label label) {
                        // The first "if (local3)" check is routed through the orb hook
                        if (this.holdIload3 && opcode == Opcodes.IFEQ) {
                            this.holdIload3 = false;
                            patched[0] = true;
                            // The hook consumes this and the boolean and leaves one int, so the
                            // original IFEQ reads the hook's answer. For example, if local 3 is
                            // true but the hook returns false, IFEQ jumps as though local 3 had
                            // been false.
                            this.mv.visitVarInsn(Opcodes.ALOAD, 0);
                            this.mv.visitVarInsn(Opcodes.ILOAD, 3);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/DaVolatileOrbHook",
                                    "shouldFailOrb",
                                    "(Lnet/minecraft/entity/Entity;Z)Z",
                                    false);
                            super.visitJumpInsn(opcode, label);
                            return;
                        }
                        // Any other jump, including IFNE after ILOAD 3, restores the held load
                        // first and is left unchanged. The site then stays unpatched, so a later
                        // pair can still match.
                        this.flushHeld();
                        super.visitJumpInsn(opcode, label);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        this.flushHeld();
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitFieldInsn(int opcode, String owner, String fieldName, String fieldDesc) {
                        this.flushHeld();
                        super.visitFieldInsn(opcode, owner, fieldName, fieldDesc);
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        this.flushHeld();
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                    }

                    // Any other instruction or label ends a held load too, so it comes out
                    // where it stood.
                    @Override
                    public void visitIntInsn(int opcode, int operand) {
                        this.flushHeld();
                        super.visitIntInsn(opcode, operand);
                    }

                    @Override
                    public void visitLdcInsn(Object value) {
                        this.flushHeld();
                        super.visitLdcInsn(value);
                    }

                    @Override
                    public void visitTypeInsn(int opcode, String type) {
                        this.flushHeld();
                        super.visitTypeInsn(opcode, type);
                    }

                    @Override
                    public void visitIincInsn(int varIndex, int increment) {
                        this.flushHeld();
                        super.visitIincInsn(varIndex, increment);
                    }

                    @Override
                    public void visitTableSwitchInsn(int min, int max, Label dflt, Label... labels) {
                        this.flushHeld();
                        super.visitTableSwitchInsn(min, max, dflt, labels);
                    }

                    @Override
                    public void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels) {
                        this.flushHeld();
                        super.visitLookupSwitchInsn(dflt, keys, labels);
                    }

                    @Override
                    public void visitMultiANewArrayInsn(String descriptor, int numDimensions) {
                        this.flushHeld();
                        super.visitMultiANewArrayInsn(descriptor, numDimensions);
                    }

                    @Override
                    public void visitInvokeDynamicInsn(String indyName, String descriptor, Handle bsm, Object... bsmArgs) {
                        this.flushHeld();
                        super.visitInvokeDynamicInsn(indyName, descriptor, bsm, bsmArgs);
                    }

                    @Override
                    public void visitLabel(Label label) {
                        this.flushHeld();
                        super.visitLabel(label);
                    }

                    @Override
                    public void visitEnd() {
                        this.flushHeld();
                        super.visitEnd();
                    }

                    // Emits the withheld ILOAD 3 in its original position.
                    private void flushHeld() {
                        if (this.holdIload3) {
                            this.holdIload3 = false;
                            this.mv.visitVarInsn(Opcodes.ILOAD, 3);
                        }
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        // Printed only when a pair was actually found and rewritten.
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched DA EntityFlameOrb volatile orb ritual check: "
                    + className);
        }
        return writer.toByteArray();
    }

    /**
     * Guards World.setBlockState calls with SlashBladeDaBossResummon.shouldBlock(this). In
     * turnBossIntoSummonSpawner(BlockPos)V, every two-argument call is guarded. When
     * patchNightLichBase is set, a boolean call in onUpdate or onDeath that follows a stonebrick
     * read is guarded as well. When blocked, the call's operands are dropped and false is pushed
     * for the boolean variant, so the code after the call sees the stack it expects.
     */
    private byte[] patchDaBossResummon(byte[] bytes, String className, boolean patchNightLichBase) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        final boolean[] patched = new boolean[] {false};
        // A separate flag, so the night-lich log line appears only when that path actually fired.
        final boolean[] patchedNightLichBase = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Checked first. A matching update or death method is returned here and never
                // reaches the turnBossIntoSummonSpawner test.
                if (patchNightLichBase && isNightLichStonebrickMethod(name, descriptor)) {
                    return new MethodVisitor(Opcodes.ASM5, visitor) {
                        // Set on a read of Blocks field_150417_aV or STONEBRICK and kept until the
                        // next matching boolean setBlockState, so the instructions in between do
                        // not reset it. It is cleared after one use, so each stonebrick read
                        // guards at most one call.
                        private boolean sawNightLichBaseBlock;

                        @Override
                        public void visitFieldInsn(int opcode, String owner, String fieldName, String fieldDesc) {
                            if (opcode == Opcodes.GETSTATIC
                                    && "net/minecraft/init/Blocks".equals(owner)
                                    && ("field_150417_aV".equals(fieldName)
                                    || "STONEBRICK".equals(fieldName))) {
                                this.sawNightLichBaseBlock = true;
                            }
                            super.visitFieldInsn(opcode, owner, fieldName, fieldDesc);
                        }

                        @Override
                        public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                            // Only the boolean-returning variant is guarded on this path. A void
                            // variant after the stonebrick read leaves the flag set for a later
                            // call.
                            boolean returnsBool =
                                    "(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/state/IBlockState;)Z"
                                            .equals(methodDesc);
                            if (this.sawNightLichBaseBlock
                                    && opcode == Opcodes.INVOKEVIRTUAL
                                    && "net/minecraft/world/World".equals(owner)
                                    && ("func_175656_a".equals(methodName)
                                    || "setBlockState".equals(methodName))
                                    && returnsBool) {
                                this.sawNightLichBaseBlock = false;
                                patched[0] = true;
                                patchedNightLichBase[0] = true;
                                // When blocked, drop world/pos/state and push false instead of calling setBlockState
                                Label label = new Label();
                                Label afterCall = new Label();
                                // Runs with world, pos and state already on the stack. The hook's
                                // int goes on top, and IFEQ pops it, leaving the three arguments
                                // for either branch. When blocked: [world, pos, state], then three
                                // POPs give [], then ICONST_0 gives [false], the same one-int
                                // height the real call would leave.
                                this.mv.visitVarInsn(Opcodes.ALOAD, 0);
                                this.mv.visitMethodInsn(
                                        Opcodes.INVOKESTATIC,
                                        "com/valsano/slashbladecapcrt/SlashBladeDaBossResummon",
                                        "shouldBlock",
                                        "(Lnet/minecraft/entity/EntityLivingBase;)Z",
                                        false);
                                this.mv.visitJumpInsn(Opcodes.IFEQ, label);
                                this.mv.visitInsn(Opcodes.POP);
                                this.mv.visitInsn(Opcodes.POP);
                                this.mv.visitInsn(Opcodes.POP);
                                this.mv.visitInsn(Opcodes.ICONST_0);
                                // Both branches meet at afterCall with an identical stack, which
                                // COMPUTE_FRAMES needs to build one consistent frame there.
                                this.mv.visitJumpInsn(Opcodes.GOTO, afterCall);
                                this.mv.visitLabel(label);
                                this.mv.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                                this.mv.visitLabel(afterCall);
                                return;
                            }
                            super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                        }
                    };
                }
                if (!"turnBossIntoSummonSpawner".equals(name)
                        || !"(Lnet/minecraft/util/math/BlockPos;)V".equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        boolean returnsBool =
                                "(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/state/IBlockState;)Z"
                                        .equals(methodDesc);
                        // Void variant. When blocked, nothing is pushed, since the real call would
                        // leave nothing either.
                        boolean returnsVoid =
                                "(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/state/IBlockState;)V"
                                        .equals(methodDesc);
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && "net/minecraft/world/World".equals(owner)
                                && ("func_175656_a".equals(methodName)
                                || "setBlockState".equals(methodName))
                                && (returnsBool || returnsVoid)) {
                            // Every matching call in this method is guarded, not only the first,
                            // and each guard calls the hook again.
                            patched[0] = true;
                            Label label = new Label();
                            Label afterCall = new Label();
                            this.mv.visitVarInsn(Opcodes.ALOAD, 0);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeDaBossResummon",
                                    "shouldBlock",
                                    "(Lnet/minecraft/entity/EntityLivingBase;)Z",
                                    false);
                            this.mv.visitJumpInsn(Opcodes.IFEQ, label);
                            this.mv.visitInsn(Opcodes.POP);
                            this.mv.visitInsn(Opcodes.POP);
                            this.mv.visitInsn(Opcodes.POP);
                            if (returnsBool) {
                                this.mv.visitInsn(Opcodes.ICONST_0);
                            }
                            this.mv.visitJumpInsn(Opcodes.GOTO, afterCall);
                            this.mv.visitLabel(label);
                            this.mv.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                            this.mv.visitLabel(afterCall);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched DA boss resummon block NBT gate: " + className);
        }
        if (patchedNightLichBase[0]) {
            System.out.println("[slashblade-cap-crt] Patched DA night lich stonebrick base NBT gate: " + className);
        }
        return writer.toByteArray();
    }

    /**
     * Entity class names that receive the resummon patch. VOID_BLOSSOM_ABSTRACT_TARGET is also
     * listed, but transform reaches it in an earlier branch.
     */
    private static boolean isDaBossResummonTarget(String className) {
        return VOID_BLOSSOM_ABSTRACT_TARGET.equals(className)
                || DA_DESERT_BOSS_TARGET.equals(className)
                || DA_FLAME_KNIGHT_TARGET.equals(className)
                || DA_GREAT_WYRK_TARGET.equals(className)
                || DA_APATHYR_TARGET.equals(className)
                || DA_NIGHT_LICH_TARGET.equals(className)
                || DA_NIGHT_LICH_ENTITY_TARGET.equals(className)
                || DA_ROT_KNIGHT_BOSS_TARGET.equals(className)
                || DA_HIGH_KING_BOSS_TARGET.equals(className)
                || DA_OBSIDILITH_TARGET.equals(className)
                || DA_VOIDICLYSM_TARGET.equals(className);
    }

    /**
     * Both the abstract and the concrete night-lich class get the stonebrick guard.
     */
    private static boolean isNightLichTarget(String className) {
        return DA_NIGHT_LICH_TARGET.equals(className)
                || DA_NIGHT_LICH_ENTITY_TARGET.equals(className);
    }

    /**
     * Matches onUpdate()V and onDeath(DamageSource)V under either the SRG name or the readable
     * name.
     */
    private static boolean isNightLichStonebrickMethod(String name, String descriptor) {
        return (("func_70071_h_".equals(name) || "onUpdate".equals(name)) && "()V".equals(descriptor))
                || (("func_70645_a".equals(name) || "onDeath".equals(name))
                && "(Lnet/minecraft/util/DamageSource;)V".equals(descriptor));
    }

    /**
     * Redirects the static ModUtils.handleAreaImpact call inside func_70965_a to
     * SlashBladeVoidBlossomReflect.handleVoidBlossomReflectImpact, keeping the same descriptor, so
     * arguments and result are unchanged.
     */
    private byte[] patchVoidBlossomReflectHook(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        // Flags are 0 on both reader and writer. One static call is swapped for another with the
        // same descriptor, so max stack and the frames as read stay valid.
        ClassWriter writer = new ClassWriter(reader, 0);
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!"func_70965_a".equals(name)
                        || !VOID_BLOSSOM_PART_DAMAGE_DESC.equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        if (opcode == Opcodes.INVOKESTATIC
                                && "com/dungeon_additions/da/util/ModUtils".equals(owner)
                                && "handleAreaImpact".equals(methodName)
                                && HANDLE_AREA_IMPACT_DESC.equals(methodDesc)) {
                            // Every matching call in the method is redirected, and the flag only
                            // records that at least one was.
                            patched[0] = true;
                            super.visitMethodInsn(
                                    opcode,
                                    "com/valsano/slashbladecapcrt/SlashBladeVoidBlossomReflect",
                                    "handleVoidBlossomReflectImpact",
                                    methodDesc,
                                    false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                    }
                };
            }
        }, 0);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched DA Void Blossom reflect handleAreaImpact hook: "
                    + className);
        }
        return writer.toByteArray();
    }

    /**
     * Adds an entry guard to the setImpactEffect method chosen by isImpactEffectMethod. Local slot
     * 2 goes to SlashBladeImpactLock.shouldBlockImpact, and true returns before any original
     * instruction runs.
     */
    private byte[] patchImpactEffect(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!isImpactEffectMethod(name, descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        patched[0] = true;
                        Label label = new Label();
                        // For an instance method, slot 2 is the first EntityLivingBase parameter,
                        // after this and the ItemStack.
                        this.mv.visitVarInsn(Opcodes.ALOAD, 2);
                        this.mv.visitMethodInsn(
                                Opcodes.INVOKESTATIC,
                                "com/valsano/slashbladecapcrt/SlashBladeImpactLock",
                                "shouldBlockImpact",
                                "(Lnet/minecraft/entity/EntityLivingBase;)Z",
                                false);
                        this.mv.visitJumpInsn(Opcodes.IFEQ, label);
                        this.mv.visitInsn(Opcodes.RETURN);
                        this.mv.visitLabel(label);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched SlashBlade ItemSlashBlade#setImpactEffect impact lock: "
                    + className);
        }
        return writer.toByteArray();
    }

    /**
     * In onLeftClickEntity, replaces TagPropertyFloat.set and TagPropertyInteger.add calls with
     * static hooks that also receive the struck entity. Before each boolean return, it calls
     * clearErukaSpecialBoostBlock on that entity.
     */
    private byte[] patchErukaSlashSoulSpecialBoost(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Both name and full descriptor must match, so an overload with other parameters
                // is left as is.
                if (!"onLeftClickEntity".equals(name)
                        || !"(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/player/EntityPlayer;Lnet/minecraft/entity/Entity;)Z".equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && "mods/flammpfeil/slashblade/TagPropertyAccessor$TagPropertyFloat".equals(owner)
                                && "set".equals(methodName)
                                && "(Lnet/minecraft/nbt/NBTTagCompound;Ljava/lang/Float;)Ljava/lang/Float;".equals(methodDesc)) {
                            patched[0] = true;
                            // At this point the stack holds the accessor, the NBTTagCompound and
                            // the value. Pushing slot 3 (the Entity parameter, after this, the
                            // stack and the player) completes the hook's four arguments, with the
                            // accessor as its first argument typed Object.
                            this.mv.visitVarInsn(Opcodes.ALOAD, 3);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeErukaSoul",
                                    "applyErukaBaseAttackBoost",
                                    "(Ljava/lang/Object;Lnet/minecraft/nbt/NBTTagCompound;Ljava/lang/Float;"
                                            + ENTITY_DESC + ")Ljava/lang/Object;",
                                    false);
                            return;
                        }
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && "mods/flammpfeil/slashblade/TagPropertyAccessor$TagPropertyInteger".equals(owner)
                                && "add".equals(methodName)
                                && "(Lnet/minecraft/nbt/NBTTagCompound;Ljava/lang/Integer;)Ljava/lang/Integer;".equals(methodDesc)) {
                            patched[0] = true;
                            // Same shape for the integer accessor's add call. Every such call in
                            // the method is replaced, not only the first.
                            this.mv.visitVarInsn(Opcodes.ALOAD, 3);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeErukaSoul",
                                    "applyErukaDurabilityBoost",
                                    "(Ljava/lang/Object;Lnet/minecraft/nbt/NBTTagCompound;Ljava/lang/Integer;"
                                            + ENTITY_DESC + ")Ljava/lang/Object;",
                                    false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        // Runs before each IRETURN. The int to be returned stays beneath the
                        // pushed entity, and the void hook consumes only the entity, so the
                        // returned value is unchanged.
                        if (opcode == Opcodes.IRETURN) {
                            this.mv.visitVarInsn(Opcodes.ALOAD, 3);
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeErukaSoul",
                                    "clearErukaSpecialBoostBlock",
                                    "(Lnet/minecraft/entity/Entity;)V",
                                    false);
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, ClassReader.EXPAND_FRAMES);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched ErukaBaubles ItemSlashSoul special boost gate: "
                    + className);
        }
        return writer.toByteArray();
    }

    /**
     * In any method named func_70071_h_ or onUpdate, whatever its descriptor, replaces each
     * removeAll(Collection) on List or ArrayList with HeiannkyouShinkenFix.safeRemoveAll(List,
     * Collection). The receiver becomes the static call's first argument, and one int comes back
     * as before, so writer flags can stay 0.
     */
    private byte[] patchHeiannkyouShinkenRemoveAll(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, 0);
        // An int count instead of a flag, so the log line reports how many call sites were
        // changed.
        final int[] patched = new int[] {0};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!"func_70071_h_".equals(name) && !"onUpdate".equals(name)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        // Both invoke forms are accepted: INVOKEINTERFACE for a List-typed
                        // receiver and INVOKEVIRTUAL for an ArrayList-typed one. The static
                        // replacement uses isInterface false because its owner is a class.
                        if ((opcode == Opcodes.INVOKEINTERFACE || opcode == Opcodes.INVOKEVIRTUAL)
                                && ("java/util/List".equals(owner) || "java/util/ArrayList".equals(owner))
                                && "removeAll".equals(methodName)
                                && "(Ljava/util/Collection;)Z".equals(methodDesc)) {
                            patched[0]++;
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/HeiannkyouShinkenFix",
                                    "safeRemoveAll",
                                    "(Ljava/util/List;Ljava/util/Collection;)Z",
                                    false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                    }
                };
            }
        }, 0);
        if (patched[0] > 0) {
            System.out.println("[slashblade-cap-crt] Patched Heiannkyou EntityShinken safe removeAll: "
                    + className + " (" + patched[0] + ")");
        }
        return writer.toByteArray();
    }

    /**
     * Discards the original body of the damage method (matched by SRG or readable name) and writes
     * a new one. super.visitMethod passes the header to the writer; returning null then tells
     * ClassReader to skip the method's original code.
     */
    private byte[] patchNamelessChampionDamage(byte[] bytes, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                // Descriptor (DamageSource, float) returning boolean. A method with this name but
                // another descriptor is copied as is.
                if (("func_70097_a".equals(name) || "attackEntityFrom".equals(name))
                        && "(Lnet/minecraft/util/DamageSource;F)Z".equals(descriptor)) {
                    patched[0] = true;
                    // Replace the whole body: reject damage in special states, otherwise pass on half the amount
                    MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                    // New body: if isIdleWake, isSleepMode, a source entity that is an
                    // EntityHeliosMobBase, isTransformPhase or isDeathState holds, it jumps to
                    // label and returns false. Otherwise it passes the source and half the amount
                    // to the parent's func_70097_a and returns that result. For example, 8.0
                    // damage in no special state reaches the parent as 4.0.
                    visitor.visitCode();
                    Label label = new Label();
                    visitor.visitVarInsn(Opcodes.ALOAD, 0);
                    visitor.visitMethodInsn(
                            Opcodes.INVOKEVIRTUAL,
                            "com/unseen/helios/common/entity/entities/boss/EntityNamelessChampion",
                            "isIdleWake",
                            "()Z",
                            false);
                    visitor.visitJumpInsn(Opcodes.IFNE, label);
                    visitor.visitVarInsn(Opcodes.ALOAD, 0);
                    visitor.visitMethodInsn(
                            Opcodes.INVOKEVIRTUAL,
                            "com/unseen/helios/common/entity/entities/boss/EntityNamelessChampion",
                            "isSleepMode",
                            "()Z",
                            false);
                    visitor.visitJumpInsn(Opcodes.IFNE, label);
                    visitor.visitVarInsn(Opcodes.ALOAD, 1);
                    visitor.visitMethodInsn(
                            Opcodes.INVOKEVIRTUAL,
                            "net/minecraft/util/DamageSource",
                            "func_76364_f",
                            "()Lnet/minecraft/entity/Entity;",
                            false);
                    // instanceof on a null reference yields 0, so damage without a source entity
                    // goes on to the remaining state checks.
                    visitor.visitTypeInsn(Opcodes.INSTANCEOF, "com/unseen/helios/common/entity/base/EntityHeliosMobBase");
                    visitor.visitJumpInsn(Opcodes.IFNE, label);
                    visitor.visitVarInsn(Opcodes.ALOAD, 0);
                    visitor.visitMethodInsn(
                            Opcodes.INVOKEVIRTUAL,
                            "com/unseen/helios/common/entity/entities/boss/EntityNamelessChampion",
                            "isTransformPhase",
                            "()Z",
                            false);
                    visitor.visitJumpInsn(Opcodes.IFNE, label);
                    visitor.visitVarInsn(Opcodes.ALOAD, 0);
                    visitor.visitMethodInsn(
                            Opcodes.INVOKEVIRTUAL,
                            "com/unseen/helios/common/entity/entities/boss/EntityNamelessChampion",
                            "isDeathState",
                            "()Z",
                            false);
                    visitor.visitJumpInsn(Opcodes.IFNE, label);
                    visitor.visitVarInsn(Opcodes.ALOAD, 0);
                    visitor.visitVarInsn(Opcodes.ALOAD, 1);
                    visitor.visitVarInsn(Opcodes.FLOAD, 2);
                    visitor.visitLdcInsn(0.5f);
                    visitor.visitInsn(Opcodes.FMUL);
                    // INVOKESPECIAL binds to EntityHeliosMobBase's implementation directly, so the
                    // call does not dispatch back into this rewritten method.
                    visitor.visitMethodInsn(
                            Opcodes.INVOKESPECIAL,
                            "com/unseen/helios/common/entity/base/EntityHeliosMobBase",
                            "func_70097_a",
                            "(Lnet/minecraft/util/DamageSource;F)Z",
                            false);
                    visitor.visitInsn(Opcodes.IRETURN);
                    visitor.visitLabel(label);
                    visitor.visitInsn(Opcodes.ICONST_0);
                    visitor.visitInsn(Opcodes.IRETURN);
                    // The zero maxs are placeholders. COMPUTE_MAXS and COMPUTE_FRAMES work out the
                    // real stack and locals and the frame at label.
                    visitor.visitMaxs(0, 0);
                    visitor.visitEnd();
                    // With null returned, the reader visits none of the original instructions, so
                    // only the code written above ends up in the class.
                    return null;
                }
                return super.visitMethod(access, name, descriptor, signature, exceptions);
            }
        }, ClassReader.EXPAND_FRAMES);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched Helios Nameless Champion damage: all accepted damage x0.5");
        }
        return writer.toByteArray();
    }

    /**
     * Matches setImpactEffect taking an ItemStack and two EntityLivingBase first, returning void,
     * with "ItemSlashBlade$ComboSequence;" anywhere in the descriptor. Testing only that
     * nested-name suffix lets one check fit any package prefix. A descriptor with the three
     * leading parameters plus a ...ItemSlashBlade$ComboSequence; parameter passes; the same
     * without it does not.
     */
    private static boolean isImpactEffectMethod(String name, String descriptor) {
        if ("setImpactEffect".equals(name) && descriptor != null
                && descriptor.startsWith("(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/EntityLivingBase;" + "Lnet/minecraft/entity/EntityLivingBase;")
                && descriptor.endsWith(")V")) {
            return descriptor.indexOf("ItemSlashBlade$ComboSequence;") >= 0;
        }
        return false;
    }

    /**
     * Replaces each isEntityAlive() call (SRG or readable name, on Entity or EntityLivingBase)
     * inside one named method with SlashBladeDummyCompat.isAliveOrTargetableDummy(Entity). The
     * receiver already on the stack becomes the static argument and one int comes back as before,
     * so stack and frames need no recomputation. An EntityLivingBase receiver fits the Entity
     * parameter.
     */
    private byte[] patchIsAliveCalls(byte[] bytes, String targetMethod, String targetDesc, String className) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, 0);
        final boolean[] patched = new boolean[] {false};
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Name and full descriptor must both match, so overloads of the target method are
                // left alone.
                if (!targetMethod.equals(name) || !targetDesc.equals(descriptor)) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM5, visitor) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String methodName, String methodDesc, boolean isInterface) {
                        // Calls whose owner is a subclass, such as a specific mob type, are not
                        // matched and keep calling the instance method.
                        if (opcode == Opcodes.INVOKEVIRTUAL
                                && ("net/minecraft/entity/Entity".equals(owner)
                                || "net/minecraft/entity/EntityLivingBase".equals(owner))
                                && ("func_70089_S".equals(methodName) || "isEntityAlive".equals(methodName))
                                && "()Z".equals(methodDesc)) {
                            patched[0] = true;
                            this.mv.visitMethodInsn(
                                    Opcodes.INVOKESTATIC,
                                    "com/valsano/slashbladecapcrt/SlashBladeDummyCompat",
                                    "isAliveOrTargetableDummy",
                                    "(" + ENTITY_DESC + ")Z",
                                    false);
                            return;
                        }
                        super.visitMethodInsn(opcode, owner, methodName, methodDesc, isInterface);
                    }
                };
            }
        }, 0);
        if (patched[0]) {
            System.out.println("[slashblade-cap-crt] Patched SlashBlade isEntityAlive calls for TestDummy: "
                    + className + "#" + targetMethod);
        }
        return writer.toByteArray();
    }
}
