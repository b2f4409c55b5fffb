// Stand-in for Minecraft (not served by any registry): the client, with its world and player.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldProvider;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public WorldClient world;
    public WorldClient field_71441_e;
    public EntityPlayerSP player;
    public EntityPlayerSP field_71439_g;
    public boolean inGameHasFocus;
    public boolean field_71415_G;
    public final GameSettings gameSettings = new GameSettings();
    public final GameSettings field_71474_y = gameSettings;
    /** renderEngine */
    public final TextureManager field_71446_o = new TextureManager();
    public final FontRenderer fontRenderer = new FontRenderer(gameSettings, new ResourceLocation("textures/font/ascii.png"), field_71446_o, false);
    public final FontRenderer field_71466_p = fontRenderer;
    /** defaultResourcePacks: the active packs, the game's own first; refreshResources takes them anew */
    public final List<IResourcePack> field_110449_ao = new ArrayList<>();
    /** mcResourceManager */
    private final SimpleReloadableResourceManager field_110451_am = new SimpleReloadableResourceManager();
    private final RenderManager renderManager = new RenderManager(field_71446_o);

    private Minecraft() {
        field_110449_ao.add(new DefaultResourcePack());
        func_110436_a();
        field_110451_am.func_110542_a(fontRenderer);
    }

    public static Minecraft getMinecraft() { return INSTANCE; }
    public static Minecraft func_71410_x() { return INSTANCE; }

    /** Puts the client into a world with its player (the host does this at start). */
    public void loadWorld(WorldClient worldIn, EntityPlayerSP playerIn) {
        world = field_71441_e = worldIn;
        player = field_71439_g = playerIn;
        if (worldIn != null && playerIn != null) worldIn.spawnEntity(playerIn);
    }

    /** What the server tells the client of its player: on a change of dimension a new client world of that
     *  dimension (the respawn packet), then the player's place (the position packet). */
    public void followServerPlayer(EntityPlayer serverPlayer) {
        EntityPlayerSP p = field_71439_g;
        if (p == null || !p.getName().equals(serverPlayer.getName())) return;
        int dim = serverPlayer.field_71093_bK;
        if (p.field_71093_bK != dim) {
            WorldProvider provider = DimensionManager.getProviderType(dim).createDimension();
            provider.setDimension(dim);
            if (field_71441_e != null) field_71441_e.func_72973_f(p);
            p.field_70128_L = false;
            loadWorld(new WorldClient(provider), p);
        }
        p.func_70012_b(serverPlayer.field_70165_t, serverPlayer.field_70163_u, serverPlayer.field_70161_v, serverPlayer.field_70177_z, serverPlayer.field_70125_A);
    }

    public IResourceManager getResourceManager() { return field_110451_am; }
    public IResourceManager func_110442_L() { return field_110451_am; }
    public TextureManager getTextureManager() { return field_71446_o; }
    public TextureManager func_110434_K() { return field_71446_o; }
    public RenderManager getRenderManager() { return renderManager; }
    public RenderManager func_175598_ae() { return renderManager; }

    /** refreshResources: reloads the packs, which tells every reload listener */
    public void func_110436_a() { field_110451_am.func_110541_a(new ArrayList<>(field_110449_ao)); }
    public void refreshResources() { func_110436_a(); }

    /** One frame as the game draws it (the host's frame): the viewer is taken from the player, the world is
     *  drawn (by nothing here), then Forge's render-last event is posted. */
    public void renderFrame(float partialTicks) {
        if (field_71441_e == null || field_71439_g == null) return;
        renderManager.cacheActiveRenderInfo(field_71439_g, gameSettings, partialTicks);
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
    }

    public void setIngameFocus() { inGameHasFocus = field_71415_G = true; }
    public void func_71381_h() { setIngameFocus(); }
}
