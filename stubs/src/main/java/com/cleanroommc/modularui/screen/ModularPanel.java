// Stand-in for ModularUI (not served by any registry): a panel of a ModularUI screen.
package com.cleanroommc.modularui.screen;

public class ModularPanel {
    public final String name;

    public ModularPanel(String name) { this.name = name; }
}
