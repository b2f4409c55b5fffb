// Stand-in for ModularUI (not served by any registry): a game screen that shows a ModularUI screen.
package com.cleanroommc.modularui.api;

import com.cleanroommc.modularui.screen.ModularScreen;

public interface IMuiScreen {
    ModularScreen getScreen();
}
