// Stand-in for ModularUI (not served by any registry): tells JEI about ModularUI screens; it reads the screen's
// main panel.
package com.cleanroommc.modularui.integration.jei;

import com.cleanroommc.modularui.api.IMuiScreen;
import com.cleanroommc.modularui.screen.ModularPanel;
import mezz.jei.api.gui.IGuiProperties;
import net.minecraft.client.gui.GuiScreen;

public class ModularScreenJEIHandler<T extends GuiScreen & IMuiScreen> {
    public IGuiProperties apply(T guiScreen) {
        ModularPanel panel = guiScreen.getScreen().getMainPanel();
        Class<? extends GuiScreen> guiClass = guiScreen.getClass();
        return panel == null ? null : () -> guiClass;
    }
}
