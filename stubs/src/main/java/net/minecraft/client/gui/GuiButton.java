// Stand-in for Minecraft (not served by any registry): a screen button. A press answers whether the click fell
// on the enabled, visible button; drawing draws nothing, it records the button's text in DRAWN.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;

public class GuiButton {
    /** The text of every button drawn, in order. */
    public static final List<String> DRAWN = Collections.synchronizedList(new ArrayList<String>());

    public int field_146120_f; // width
    public int field_146121_g; // height
    public int field_146128_h; // x
    public int field_146129_i; // y
    public String field_146126_j; // displayString
    public int field_146127_k; // id
    public boolean field_146124_l = true; // enabled
    public boolean field_146125_m = true; // visible
    protected boolean field_146123_n; // hovered

    public GuiButton(int buttonId, int x, int y, int widthIn, int heightIn, String buttonText) {
        field_146127_k = buttonId;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = widthIn;
        field_146121_g = heightIn;
        field_146126_j = buttonText;
    }

    private boolean isUnder(int mouseX, int mouseY) {
        return mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    /** mousePressed */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && isUnder(mouseX, mouseY);
    }

    /** drawButton */
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!field_146125_m) return;
        field_146123_n = isUnder(mouseX, mouseY);
        DRAWN.add(field_146126_j);
    }
}
