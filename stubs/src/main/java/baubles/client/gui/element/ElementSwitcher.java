// Stand-in for Baubles (not served by any registry): one button of the switchers; a press on it switches its
// page of bauble slots on or off.
package baubles.client.gui.element;

import net.minecraft.client.Minecraft;

public class ElementSwitcher extends ElementBase {
    private final ElementSwitchers switchers;
    private final int page;

    public ElementSwitcher(ElementSwitchers switchers, int page, int x, int y) {
        super(page, x, y, 10, 10, "page " + page);
        this.switchers = switchers;
        this.page = page;
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        if (!super.func_146116_c(mc, mouseX, mouseY)) return false;
        switchers.shown[page] = !switchers.shown[page];
        return true;
    }
}
