// Stand-in for Baubles (not served by any registry): the row of switcher buttons, one a page of bauble slots.
// The buttons are made with the screen; the pages follow the player's slots, which may shrink meanwhile.
package baubles.client.gui.element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;

public class ElementSwitchers extends ElementBase {
    private final List<ElementSwitcher> buttonList = new ArrayList<>();
    /** Which pages are switched on. */
    public boolean[] shown;

    public ElementSwitchers(int x, int y, int pages) {
        super(-1, x, y, 12 * pages, 10, "switchers");
        shown = new boolean[pages];
        for (int page = 0; page < pages; page++) buttonList.add(new ElementSwitcher(this, page, x + 12 * page, y));
    }

    /** The player's slots now fill this many pages. */
    public void setPages(int pages) { shown = Arrays.copyOf(shown, pages); }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        for (ElementSwitcher button : buttonList) button.func_146116_c(mc, mouseX, mouseY);
        return super.func_146116_c(mc, mouseX, mouseY);
    }

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!field_146125_m) return;
        for (ElementSwitcher button : buttonList) button.func_191745_a(mc, mouseX, mouseY, partialTicks);
    }
}
