// Stand-in for Baubles (not served by any registry): an element of the expanded inventory screen. An element
// answers a press as a button does.
package baubles.client.gui.element;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

public class ElementBase extends GuiButton {
    public ElementBase(int id, int x, int y, int width, int height, String text) {
        super(id, x, y, width, height, text);
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return super.func_146116_c(mc, mouseX, mouseY);
    }
}
