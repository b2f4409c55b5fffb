/*
 * Stops container screens from opening on the client while the player's main-hand item is the
 * registered carry item holding entity data. Forge calls it at highest priority, before
 * lower-priority listeners on the same event.
 */
package com.valsano.carryonguiguard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import tschipp.carryon.common.handler.RegistrationHandler;
import tschipp.carryon.common.item.ItemEntity;

public final class ClientGuiGuard {
    /**
     * Each check returns early, so the screen opens normally unless all conditions hold: a
     * container screen, a client, a player, and a main-hand carry item with entity data.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onGuiOpen(GuiOpenEvent event) {
        // We'll handle container GUIs only.
        if (!(event.getGui() instanceof GuiContainer)) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) return;

        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) return;

        ItemStack held = player.func_184586_b(EnumHand.MAIN_HAND);
        if (held.func_190926_b()) return;
        if (held.func_77973_b() != RegistrationHandler.itemEntity) return;

        // If it carries an entity, block container GUIs and give focus back to the game.
        if (ItemEntity.hasEntityData(held)) {
            // Cancelling drops this screen, and the held stack is not changed.
            event.setCanceled(true);
            mc.func_71381_h();
        }
    }
}
