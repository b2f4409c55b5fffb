/*
 * Runs Forge's mod discoverer over five candidates. They are this mod's own source, the same
 * folder reached again through a "../" path, a folder holding a copy of this mod's Main class,
 * another mod's folder, and that folder reached again the same way. It then counts containers per
 * mod id: this mod must end up with two and the other mod with two.
 */
package com.solratra.kablade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import net.minecraft.launchwrapper.InHost;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.discovery.ModDiscoverer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

@ExtendWith(InHost.class)
class DuplicateContainersTest {
    private static final String OWN = "slashblade_performance_optimization";

    private static long count(List<ModContainer> mods, String modId) {
        return mods.stream().filter(mc -> mc.getModId().equals(modId)).count();
    }

    /** A folder with one class file: a copy of this mod's, or a bare @Mod of another id. */
    private static File folder(String className, byte[] bytes) throws Exception {
        Path dir = Files.createTempDirectory("mods");
        Path file = dir.resolve(className + ".class");
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        return dir.toFile();
    }

    @Test
    void duplicateContainersOfOneFileAreDropped() throws Exception {
        File own = Loader.instance().getIndexedModList().get(OWN).getSource();
        // Resolving "../" plus the folder's own name leads back to the same folder under a
        // different path, so one location is offered twice.
        File ownAgain = new File(own, "../" + own.getName());
        File copy = folder("com/solratra/kablade/Main", Files.readAllBytes(new File(own, "com/solratra/kablade/Main.class").toPath()));
        // ASM writes a minimal class carrying only @Mod(modid = "other_mod"), enough for discovery
        // to make a container for it.
        ClassWriter cw = new ClassWriter(0);
        cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "other/OtherMod", null, "java/lang/Object", null);
        AnnotationVisitor mod = cw.visitAnnotation("Lnet/minecraftforge/fml/common/Mod;", true);
        mod.visit("modid", "other_mod");
        mod.visitEnd();
        File other = folder("other/OtherMod", cw.toByteArray());

        // The trailing entry reaches the other mod's folder a second time through the same "../"
        // trick, so only this mod's duplicates are being tested.
        List<ModContainer> mods = new ModDiscoverer(Arrays.asList(own, ownAgain, copy, other, new File(other, "../" + other.getName()))).identifyMods();
        assertEquals(2, count(mods, OWN), "one of the file reached twice, one of the other file");
        assertEquals(2, count(mods, "other_mod"), "other mods are never touched");
    }
}
