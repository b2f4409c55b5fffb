// Stand-in for ModularUI (not served by any registry): a ModularUI screen with its main panel. Once disposed
// (closed), asking for its main panel fails.
package com.cleanroommc.modularui.screen;

public class ModularScreen {
    private final ModularPanel mainPanel;
    private boolean disposed;

    public ModularScreen(ModularPanel mainPanel) { this.mainPanel = mainPanel; }

    public ModularPanel getMainPanel() {
        if (disposed) throw new IllegalStateException("Screen is disposed");
        return mainPanel;
    }

    public void dispose() { disposed = true; }
}
