// Stand-in for Minecraft (not served by any registry): a screen.
package net.minecraft.client.gui;

public class GuiScreen {
}
