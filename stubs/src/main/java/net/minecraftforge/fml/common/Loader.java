// Stand-in for Forge/FML (not served by any registry): the host's loader. Loaded in the launch class loader,
// it reads the loading plugins, discovers and builds the mods, runs the lifecycle (construction, pre-init,
// registry events, init, post-init, server start), prints what it loaded, and drives ticks and commands.
package net.minecraftforge.fml.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.discovery.ModDiscoverer;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.CoreModManager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistry;
import zone.rong.mixinbooter.MixinBooter;

public class Loader {
    public static final String MC_VERSION = "1.12.2";
    private static Loader instance;

    /** Ids of the other mods that stubs/ stands in for: they count as present. */
    public final Set<String> standInMods = new LinkedHashSet<>();
    private final List<File> sources = new ArrayList<>();
    private final List<ModContainer> mods = new ArrayList<>();
    private final Map<String, Collection<?>> listings = new LinkedHashMap<>();
    private ModDiscoverer discoverer;
    private ModContainer activeContainer;
    private MinecraftServer server;
    private EntityPlayerMP player;

    public static Loader instance() {
        if (instance == null) instance = new Loader();
        return instance;
    }

    private Loader() {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) sources.add(new File(entry));
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Loader.class.getResourceAsStream("/standin-mods.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) standInMods.add(line.trim());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isModLoaded(String modname) {
        Loader loader = instance();
        if (loader.standInMods.contains(modname)) return true;
        for (ModContainer mc : loader.mods) if (mc.getModId().equals(modname)) return true;
        return false;
    }

    public List<ModContainer> getModList() { return Collections.unmodifiableList(mods); }

    /**
     * This returns every discovered mod, while FML's version leaves out mods that are disabled or
     * that failed to load.
     */
    public List<ModContainer> getActiveModList() { return getModList(); }

    public Map<String, ModContainer> getIndexedModList() {
        Map<String, ModContainer> map = new LinkedHashMap<>();
        for (ModContainer mc : mods) map.put(mc.getModId(), mc);
        return map;
    }

    public ModContainer activeModContainer() { return activeContainer; }

    public String activeModId() { return activeContainer == null ? "minecraft" : activeContainer.getModId(); }

    public File getConfigDir() { return new File(Launch.minecraftHome, "config"); }

    public List<File> getSources() { return sources; }

    public ModDiscoverer getDiscoverer() { return discoverer; }

    public MinecraftServer getServer() { return server; }

    /** The one player of the host: the console's commands run as this player. */
    public EntityPlayerMP getPlayer() { return player; }

    /** Adds a section to what the start prints. */
    public void addListing(String title, Collection<?> entries) { listings.put(title, entries); }

    /** The start: everything up to a running server with its player. */
    public static void start() { instance().load(); }

    /**
     * One call runs every phase here, and unlike FML it posts no construction, load-complete,
     * server-about-to-start or server-started event.
     */
    private void load() {
        CoreModManager.handleLaunch(sources, Launch.classLoader);
        MixinBooter.queueEarly(CoreModManager.getLoadPlugins());
        discoverer = new ModDiscoverer(sources);
        mods.addAll(discoverer.identifyMods());
        MixinBooter.queueLate(discoverer.getAnnotatedClasses().get("Lzone/rong/mixinbooter/MixinLoader;"));
        addListing("Mixin configs", net.minecraft.launchwrapper.MixinHostService.getConfigs());
        for (ModContainer mc : mods) construct((FMLModContainer) mc);
        dispatch(new FMLPreInitializationEvent());
        fireRegistryEvents();
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        dispatch(new FMLInitializationEvent());
        dispatch(new FMLPostInitializationEvent());
        crafttweaker.CraftTweakerAPI.registerAnnotatedClasses();
        startServer();
        addListing("Transformers", CoreModManager.getTransformerNames());
        List<String> modNames = new ArrayList<>();
        for (ModContainer mc : mods) modNames.add(mc.getModId() + " " + mc.getVersion() + " (" + mc.getName() + ")");
        System.out.println("Mods: " + modNames);
        for (Map.Entry<String, Collection<?>> e : listings.entrySet()) System.out.println(e.getKey() + ": " + e.getValue());
    }

    private void construct(FMLModContainer mc) {
        activeContainer = mc;
        try {
            Class<?> modClass = Class.forName(mc.getModClassName(), true, Launch.classLoader);
            mc.mod = modClass.getDeclaredConstructor().newInstance();
            for (Field f : modClass.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Mod.Instance inst = f.getAnnotation(Mod.Instance.class);
                // A value naming another mod leaves the field unset here, while FML injects that
                // mod's instance; @Mod.Metadata fields are never filled here.
                if (inst != null && (inst.value().isEmpty() || inst.value().equals(mc.getModId()))) f.set(null, mc.mod);
                // Only the mod class's own static fields are searched for @SidedProxy here, while
                // FML injects such fields in any class of the mod's source.
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    String name = FMLCommonHandler.instance().getSide() == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                    f.set(null, Class.forName(name, true, Launch.classLoader).getDeclaredConstructor().newInstance());
                }
            }
            registerSubscribers(mc);
            // as FML does once a mod is built: its @Config classes are read from (and written to) their files
            net.minecraftforge.common.config.ConfigManager.sync(mc.getModId(), net.minecraftforge.common.config.Config.Type.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct mod " + mc, e);
        } finally {
            activeContainer = null;
        }
    }

    /** Registers the @Mod.EventBusSubscriber classes of the mod's source, while the mod is the active one. */
    private void registerSubscribers(ModContainer mc) {
        List<String> classes = discoverer.getAnnotatedClasses().get("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
        if (classes == null) return;
        for (String name : classes) {
            if (!mc.getSource().equals(discoverer.getSource(name))) continue;
            try {
                Class<?> c = Class.forName(name, true, Launch.classLoader);
                Mod.EventBusSubscriber info = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (!info.modid().isEmpty() && !info.modid().equals(mc.getModId())) continue;
                for (Side side : info.value()) {
                    if (side == FMLCommonHandler.instance().getSide()) MinecraftForge.EVENT_BUS.register(c);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register subscriber " + name, e);
            }
        }
    }

    /** Hands a lifecycle event to each mod's @Mod.EventHandler methods that take it. */
    private void dispatch(FMLEvent event) {
        for (ModContainer mc : mods) {
            activeContainer = mc;
            event.applyModContainer(mc);
            try {
                for (Method m : mc.getMod().getClass().getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        m.setAccessible(true);
                        m.invoke(mc.getMod(), event);
                    }
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                activeContainer = null;
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void fireRegistryEvents() {
        // Registries are posted in whatever order getFields returns, which Java does not specify;
        // Forge fires blocks and items before the other registries.
        for (Field f : ForgeRegistries.class.getFields()) {
            try {
                ForgeRegistry registry = (ForgeRegistry) f.get(null);
                MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register(registry.getRegistrySuperType(), registry));
                addListing(f.getName().charAt(0) + f.getName().substring(1).toLowerCase(), registry.getKeys());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void startServer() {
        server = new MinecraftServer();
        FMLCommonHandler.instance().server = server;
        DimensionManager.initDimension(0);
        WorldServer overworld = server.getWorld(0);
        player = new EntityPlayerMP(server, overworld, "Player");
        player.setPosition(0.5D, 64.0D, 0.5D);
        overworld.spawnEntity(player);
        server.getPlayerList().getPlayers().add(player);
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            WorldClient clientWorld = new WorldClient(new WorldProvider());
            Minecraft.getMinecraft().loadWorld(clientWorld, new EntityPlayerSP(clientWorld, player.getName()));
        }
        FMLServerStartingEvent starting = new FMLServerStartingEvent(server);
        for (ModContainer mc : mods) {
            activeContainer = mc;
            starting.applyModContainer(mc);
        }
        dispatch(starting);
        addListing("Commands", server.getCommandManager().getCommands().keySet());
    }

    /** One game tick, as the game runs it: client and server tick events around each world's tick. */
    public void tick() {
        // In the game, client ticks come from the client's loop and server ticks from the
        // server's, on separate threads; here both run in one fixed sequence on the calling
        // thread.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : server.getWorlds()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
            world.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
        }
        server.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Runs one console line: "tick N", "frame N", or a command as the player. */
    public void runLine(String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        String[] words = line.split(" +");
        if (words[0].equals("tick")) {
            int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < n; i++) tick();
            System.out.println("ran " + n + " ticks");
            return;
        }
        if (words[0].equals("frame")) {
            // "frame N": N frames drawn by the client (after the last tick), then the strings the font drew
            int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            net.minecraft.client.gui.FontRenderer.DRAWN.clear();
            for (int i = 0; i < n; i++) Minecraft.getMinecraft().renderFrame(1.0F);
            System.out.println("drew " + n + " frames: " + net.minecraft.client.gui.FontRenderer.DRAWN);
            return;
        }
        server.getCommandManager().executeCommand(player, line);
    }

    /** The console: each line of standard input, until its end. */
    public static void runConsole() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            instance().runLine(line);
        }
    }
}
