// Stand-in for Minecraft (not served by any registry): a screen that shows a container.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

public class GuiContainer extends GuiScreen {
}
