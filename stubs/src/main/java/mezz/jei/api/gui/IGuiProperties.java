// Stand-in for JEI (not served by any registry): what JEI is told about a screen to lay its panels out beside it.
package mezz.jei.api.gui;

import net.minecraft.client.gui.GuiScreen;

public interface IGuiProperties {
    Class<? extends GuiScreen> getGuiClass();
}
