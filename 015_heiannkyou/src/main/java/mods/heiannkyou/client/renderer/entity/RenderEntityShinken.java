/*
 * Client-only renderer that draws EntityShinken entities as the "shinken" part of a Wavefront
 * model taken from the slashblade resources. func_76986_a always goes through renderModeltogo.
 * That method binds the texture, saves GL state and disables lighting. It then turns the model by
 * the entity's yaw, by its pitch plus a spin that grows every tick, and by its roll. renderModel
 * is a second drawing path: it fades a hue-shifted tint over the entity's lifetime and draws with
 * reverse-subtract blending at full lightmap brightness. The model is static, so all renderers
 * share it.
 */
package mods.heiannkyou.client.renderer.entity;

import java.awt.Color;

import mods.flammpfeil.slashblade.client.model.obj.Face;
import mods.flammpfeil.slashblade.client.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.util.ResourceLocationRaw;
import mods.heiannkyou.entity.EntityShinken;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

@SideOnly(Side.CLIENT)
public class RenderEntityShinken extends Render {



    public static ResourceLocationRaw modelLocation = new ResourceLocationRaw("flammpfeil.slashblade", "model/util/shinken.obj");
    public static ResourceLocationRaw textureLocation = new ResourceLocationRaw("flammpfeil.slashblade", "model/util/shinken.png");
    public static WavefrontObject model =new WavefrontObject(RenderEntityShinken.modelLocation);

    public RenderEntityShinken(RenderManager renderManager) {
        super(renderManager);
    }

    public TextureManager engine() {
        return this.field_76990_c.field_78724_e;
    }

    @Override
    public void func_76986_a(Entity entityIn, double x, double y, double z, float yaw, float partialTicks) {
        renderModeltogo(entityIn,x,y,z,yaw,partialTicks);
    }


    public void renderModeltogo(Entity entity, double x, double y, double z, float yaw, float partialRenderTick){
        // Rebuilds the shared model if it has been cleared.
        if(this.model == null){
            this.model =new WavefrontObject(modelLocation);
        }
        // Binds the texture returned by func_110775_a, which is the shared textureLocation.
        this.func_180548_c(entity);
        float ticks = entity.field_70173_aa;

        // Defaults for entities that are not EntityShinken: a blue colour and a lifetime of 10
        // ticks.
        int color = 0x5555FF;
        float lifetime = 10;
        if(entity instanceof EntityShinken){
            color = ((EntityShinken) entity).getColor();
            lifetime = ((EntityShinken) entity).getLifeTime();
        }


        // Saves all GL attributes; glPopAttrib at the end puts the lighting, blend and colour back
        // for whatever is drawn next.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        //ローライト無視
        GL11.glDisable(GL11.GL_LIGHTING);

        GL11.glEnable(GL11.GL_BLEND);
        // Blending gives source*alpha + destination*destination colour, so the blade adds to the
        // scene behind it.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_COLOR);

        GL11.glPushMatrix();

        GL11.glTranslatef((float)x, (float)y, (float)z);

        //移動方向に向け、回転させる
        GL11.glRotatef(entity.field_70177_z, 0, 1f, 0);
        // Adds 45 degrees of pitch per tick lived. At tick 4 the extra turn is 180 degrees, so the
        // blade spins once every 8 ticks.
        GL11.glRotatef(-entity.field_70125_A+(45.0F*ticks), 1.0F, 0.0F, 0.0F);
        // Roll is applied last, about Z in the frame already turned by yaw and pitch; changing the
        // order would change the final orientation.
        GL11.glRotatef(((EntityShinken)entity).getRoll(),0.0F, 0.0F, 1.0F);


        GL11.glScalef(1.0F, 1.0F, 1.0F);

        // GL clamps colour components to 1.0, so this gives opaque white.
        GL11.glColor4f(255.0F, 255.0F, 255.0F, 255.0F);
        model.renderPart("shinken");
        GL11.glPopMatrix();
        GL11.glPopAttrib();


    }

    public void renderModel(Entity entity,double x, double y, double z, float yaw, float partialRenderTick) {

        if(this.model == null){
            this.model =new WavefrontObject(modelLocation);
        }


        this.func_180548_c(entity);

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);

        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glEnable(GL11.GL_TEXTURE_2D);//Enable Texture Mapping
        GL11.glEnable(GL11.GL_LIGHTING);	// Enable Lighting
        GL11.glEnable(GL11.GL_BLEND);//Enables Blending.

        int color = 0x5555FF;
        float lifetime = 10;
        if(entity instanceof EntityShinken){
            color = ((EntityShinken) entity).getColor();
            lifetime = ((EntityShinken) entity).getLifeTime();
        }





        double deathTime = lifetime;


        float ticks = entity.field_70173_aa;

        // Squared remaining-life fraction. With lifetime 10 and tick 5: (10-5)/10 = 0.5, squared
        // gives 0.25.
        float alpha = (float)Math.pow((float)(lifetime - Math.min(lifetime, ticks)) / (float)lifetime, 2.0d);
        // Sine ease over the remaining life, counting partial ticks. With lifetime 10, tick 5 and
        // partial 0: sin(pi/2*0.5) ≈ 0.707. At tick 0 it is sin(pi/2) = 1.
        double baseAlpha = MathHelper.func_76126_a((float)(Math.PI/2 * ((double)Math.min(deathTime, (double)((float)lifetime - (float)entity.field_70173_aa - partialRenderTick)) / deathTime)));
        int seed = entity.getEntityData().func_74762_e("seed");


        int baseColor = color;
        Color col = new Color( baseColor );

        float[] hsb = Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), null);

        // Shifts the hue by half a turn and raises brightness by 0.2. The mask clears the alpha
        // byte so it can be set next.
        baseColor = (Color.getHSBColor(0.5f + hsb[0], hsb[1], 0.2f + hsb[2]).getRGB())&0x00FFffff;
        // Puts 102*baseAlpha, truncated, into the alpha byte. A baseAlpha of 0.707 gives 72.
        baseColor = baseColor | ((int)(102 * baseAlpha)  << 24);


        GL11.glTranslatef((float)x, (float)y, (float)z);


        float rotParTicks = 40.0f;
        // Angle within a 40-tick cycle plus the partial-tick share. At tick 50 with partial 0.5:
        // 10/40*360 + 0.5*9 = 94.5 degrees.
        float rot = ((float)(entity.field_70173_aa % rotParTicks))/rotParTicks * 360.0f +partialRenderTick * (360.0f / rotParTicks);
        GL11.glRotatef(entity.field_70177_z, 0, 1f, 0);
        GL11.glRotatef(-entity.field_70125_A, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(((EntityShinken)entity).getRoll(),0.0F, 0.0F, 1.0F);

        float scale = 1.0f;

        GL11.glScalef(scale, scale, scale);


        // Saves the current lightmap coordinates before forcing 240/240 (full brightness). They
        // are restored after the draw.
        float lastx = OpenGlHelper.lastBrightnessX;
        float lasty = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

        Face.setColor(baseColor);
        // Reverse subtract with the SRC_ALPHA/ONE factors gives destination - source*alpha, so the
        // tinted model darkens what lies behind it.
        GlStateManager.func_187398_d(GL14.GL_FUNC_REVERSE_SUBTRACT);
        GL11.glPushMatrix();
        GL11.glScaled(scale,scale,scale);

        model.renderPart("shinken");
        GL11.glPopMatrix();
        // Clears the tint so later faces draw with their own colour.
        Face.resetColor();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lastx, lasty);

        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_LIGHTING);


        GL11.glShadeModel(GL11.GL_SMOOTH);



        GL11.glPopMatrix();
        GL11.glPopAttrib();


    }


    protected ResourceLocationRaw getEntityTexture(Entity entity){
        return this.textureLocation;
    }

    /**
     * ResourceLocationRaw is returned as a ResourceLocation, so both methods give the same shared
     * texture.
     */
    protected ResourceLocation func_110775_a(Entity entity) {
        return this.getEntityTexture(entity);
    }

}
