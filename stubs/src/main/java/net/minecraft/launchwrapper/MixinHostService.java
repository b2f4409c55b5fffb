// Part of the stand-in host, not of launchwrapper (it starts in this package, as Launch does): the Mixin service
// of the host. Mixin, the real library, weaves in the launch class loader: it reads class bytes from that loader,
// and a transformer registered with it hands each class it loads to Mixin's transformer.
package net.minecraft.launchwrapper;

import com.google.common.io.ByteStreams;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public class MixinHostService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static IMixinTransformerFactory factory;
    private static IConsumer<MixinEnvironment.Phase> phases;
    private static IMixinTransformer transformer;
    private static final List<String> configs = new ArrayList<>();

    /** Starts Mixin once, on the game's side ("CLIENT" or "SERVER"), and has the launch class loader run it. */
    public static synchronized void boot(String side) {
        if (transformer != null) return;
        System.setProperty("mixin.service", MixinHostService.class.getName());
        MixinBootstrap.init();
        phases.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(side));
        transformer = factory.createTransformer();
        Launch.classLoader.registerTransformer(Transformer.class.getName());
    }

    /** Hands mixin configs to Mixin: they apply to each class loaded from now on. */
    public static synchronized void addConfigs(Collection<String> names) {
        for (String name : names) Mixins.addConfiguration(name);
        configs.addAll(names);
        // Mixin takes up new configs by itself only until it wove its first class; as MixinBooter does for its
        // late loaders, have its processor select and prepare them now.
        try {
            Field processor = transformer.getClass().getDeclaredField("processor");
            processor.setAccessible(true);
            Object p = processor.get(transformer);
            Method select = p.getClass().getDeclaredMethod("select", MixinEnvironment.class);
            select.setAccessible(true);
            select.invoke(p, MixinEnvironment.getCurrentEnvironment());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot select mixin configs " + names, e);
        }
    }

    /** The configs handed to Mixin, in order. */
    public static List<String> getConfigs() { return Collections.unmodifiableList(configs); }

    /** The launch class loader's transformer: Mixin's transformer over each class. */
    public static class Transformer implements IClassTransformer {
        @Override
        public byte[] transform(String name, String transformedName, byte[] basicClass) {
            return transformer.transformClassBytes(name, transformedName, basicClass);
        }
    }

    @Override public String getName() { return "stand-in host"; }
    @Override public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        super.offer(internal);
        if (internal instanceof IMixinTransformerFactory) factory = (IMixinTransformerFactory) internal;
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return Launch.classLoader.getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return Launch.classLoader.getURLs(); }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, Launch.classLoader); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, Launch.classLoader); }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, MixinHostService.class.getClassLoader());
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }

    /** The class as its file holds it (the other transformers are not run over it). */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        InputStream in = getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        try (InputStream s = in) {
            new ClassReader(ByteStreams.toByteArray(s)).accept(node, readerFlags);
        }
        return node;
    }
}
