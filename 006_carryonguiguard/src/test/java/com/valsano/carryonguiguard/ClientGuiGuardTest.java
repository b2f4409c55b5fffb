/*
 * Checks, inside the InHost extension, that ClientGuiGuard cancels opening a container screen only
 * while the main hand holds a Carry On entity item whose tag carries entity data. opens posts a
 * GuiOpenEvent and reports whether the screen went through. carried builds the held stack with or
 * without that data.
 */
package com.valsano.carryonguiguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import tschipp.carryon.common.handler.RegistrationHandler;

@ExtendWith(InHost.class)
class ClientGuiGuardTest {
    private static boolean opens(ItemStack held, GuiScreen gui) {
        Minecraft mc = Minecraft.getMinecraft();
        mc.player.setHeldItem(EnumHand.MAIN_HAND, held);
        // Focus is cleared before posting, so the assertion below can tell whether the guard
        // handed focus back to the game.
        mc.inGameHasFocus = false;
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(gui));
        assertEquals(cancelled, mc.inGameHasFocus, "focus goes back to the game exactly when the screen is stopped");
        return !cancelled;
    }

    private static ItemStack carried(boolean withEntity) {
        ItemStack stack = new ItemStack(RegistrationHandler.itemEntity);
        NBTTagCompound tag = new NBTTagCompound();
        // The outer tag is set either way, so the two variants differ only in the nested entity
        // compound with its id.
        if (withEntity) {
            NBTTagCompound entity = new NBTTagCompound();
            entity.setString("id", "minecraft:pig");
            tag.setTag("entity", entity);
        }
        stack.setTagCompound(tag);
        return stack;
    }

    @Test
    void containerScreenStaysShutWhileCarryingAnEntity() {
        // Only this case, a container screen with an entity carried, is stopped; each later line
        // drops one of the three conditions and the screen opens.
        assertTrue(!opens(carried(true), new GuiContainer()));
        assertTrue(opens(carried(true), new GuiScreen()), "not a container");
        assertTrue(opens(carried(false), new GuiContainer()), "no entity data");
        assertTrue(opens(ItemStack.EMPTY, new GuiContainer()), "empty hand");
        assertTrue(opens(new ItemStack(new Item()), new GuiContainer()), "another item");
    }
}
