// Stand-in for Forge/FML (not served by any registry): finds the @Mod classes of the class path's sources,
// and every annotated class of them (the ASM data table), by reading the class files with ASM.
package net.minecraftforge.fml.common.discovery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraftforge.fml.common.FMLModContainer;
import net.minecraftforge.fml.common.ModContainer;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class ModDiscoverer {
    private static final byte[] FORGE_MARK = "net/minecraftforge/".getBytes();
    private final List<File> sources = new ArrayList<>();
    /** annotation descriptor -> names of the classes that carry it */
    private final Map<String, List<String>> annotated = new LinkedHashMap<>();
    /** class name -> the source it was found in */
    private final Map<String, File> classSources = new HashMap<>();

    public ModDiscoverer(List<File> sources) {
        this.sources.addAll(sources);
    }

    public Map<String, List<String>> getAnnotatedClasses() {
        return annotated;
    }

    public File getSource(String className) {
        return classSources.get(className);
    }

    public List<ModContainer> identifyMods() {
        List<ModContainer> mods = new ArrayList<>();
        for (File source : sources) {
            try {
                if (source.isDirectory()) {
                    List<File> files = new ArrayList<>();
                    Files.walk(source.toPath()).filter(p -> p.toString().endsWith(".class")).forEach(p -> files.add(p.toFile()));
                    for (File f : files) {
                        scan(Files.readAllBytes(f.toPath()), source, mods);
                    }
                } else if (source.isFile() && source.getName().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(source)) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry entry = e.nextElement();
                            if (!entry.getName().endsWith(".class") || entry.getName().startsWith("META-INF/")) continue;
                            try (InputStream in = jar.getInputStream(entry)) {
                                scan(readAll(in), source, mods);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read mod source " + source, e);
            }
        }
        return mods;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static boolean mentionsForge(byte[] bytes) {
        outer:
        for (int i = 0; i + FORGE_MARK.length <= bytes.length; i++) {
            for (int j = 0; j < FORGE_MARK.length; j++) {
                if (bytes[i + j] != FORGE_MARK[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    private void scan(byte[] bytes, File source, List<ModContainer> mods) {
        // Class files whose bytes contain none of these three strings are skipped entirely, so
        // they are missing from both the table and the source map; FML reads every class of a mod
        // source.
        if (!mentionsForge(bytes) && !new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("Mixin")
                && !new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("Zen")) {
            return;
        }
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        // When two sources hold the same class name, the first source scanned keeps the entry.
        classSources.putIfAbsent(className, source);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                annotated.computeIfAbsent(desc, k -> new ArrayList<>()).add(className);
                if (!"Lnet/minecraftforge/fml/common/Mod;".equals(desc)) return null;
                Map<String, Object> values = new HashMap<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String name, Object value) { values.put(name, value); }

                    @Override public void visitEnd() { mods.add(new FMLModContainer(className, source, values)); }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
