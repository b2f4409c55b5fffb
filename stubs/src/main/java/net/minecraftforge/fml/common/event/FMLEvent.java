// Stand-in for Forge/FML (not served by any registry): a lifecycle event handed to @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLEvent {
    protected ModContainer container;

    public void applyModContainer(ModContainer container) { this.container = container; }

    public Side getSide() { return FMLCommonHandler.instance().getSide(); }
}
