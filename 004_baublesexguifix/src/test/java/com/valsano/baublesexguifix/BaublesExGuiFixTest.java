/*
 * Exercises two Baubles GUI pieces inside the InHost extension: the page-switcher element and the
 * expanded player container. The switcher test presses by mouse position and checks that hiding
 * the element stops both pressing and drawing. It also checks that a press past a shrunken page
 * count is swallowed and logged once. The container test checks that func_190896_a fills slots in
 * order, clears the rest on short input, and trims an oversized list with a single log line.
 * linesPrinted is the shared helper both tests use to count log output.
 */
package com.valsano.baublesexguifix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baubles.api.IBauble;
import baubles.client.gui.element.ElementSwitchers;
import baubles.common.container.ContainerPlayerExpanded;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.CoreModManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class BaublesExGuiFixTest {
    /**
     * A bauble whose equip and unequip hooks both bump one counter, so any bauble event raised
     * while slots are filled shows as a nonzero count.
     */
    private static final class Ring extends Item implements IBauble {
        int events;

        @Override public void onEquipped(ItemStack stack, EntityLivingBase player) { events++; }

        @Override public void onUnequipped(ItemStack stack, EntityLivingBase player) { events++; }
    }

    /**
     * Counts how often text appears in what action prints to System.out. Splitting with limit -1
     * keeps trailing empty pieces, so "aXbX" split on "X" gives three pieces, that is, two
     * occurrences. text is used as a regular expression.
     */
    private static int linesPrinted(String text, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            // Restored in finally so a failing assertion inside action does not leave System.out
            // captured for later tests.
            System.setOut(out);
        }
        return printed.toString().split(text, -1).length - 1;
    }

    @Test
    void switchersPressAndDrawEachVisibleButtonOnce() {
        assertTrue(Loader.isModLoaded(BaublesExGuiFix.MODID), "the mod loads in the start");
        assertTrue(CoreModManager.getTransformerNames().contains(BaublesExGuiFixTransformer.class.getName()));

        Minecraft mc = Minecraft.getMinecraft();
        ElementSwitchers switchers = new ElementSwitchers(100, 50, 3); // buttons at x 100, 112 and 124, 10 wide
        // x 113 falls inside the second button, which spans 112 to 121, so only page 1 flips and
        // the element reports the press.
        assertTrue(switchers.func_146116_c(mc, 113, 55), "the element's own answer");
        assertArrayEquals(new boolean[] {false, true, false}, switchers.shown, "page 1 switched once");
        // x 90 is left of the first button at 100, so nothing is pressed and shown is unchanged.
        assertFalse(switchers.func_146116_c(mc, 90, 55));
        GuiButton.DRAWN.clear();
        switchers.func_191745_a(mc, 0, 0, 0F);
        // Each of the three buttons is drawn once and in order; a duplicate draw would show up as
        // a longer list.
        assertEquals(Arrays.asList("page 0", "page 1", "page 2"), GuiButton.DRAWN);

        // Clearing this flag hides the element; the next two calls must neither press nor add to
        // DRAWN, which is not cleared, so its size stays 3.
        switchers.field_146125_m = false;
        assertFalse(switchers.func_146116_c(mc, 113, 55));
        switchers.func_191745_a(mc, 0, 0, 0F);
        assertArrayEquals(new boolean[] {false, true, false}, switchers.shown, "hidden: nothing pressed");
        assertEquals(3, GuiButton.DRAWN.size(), "nor drawn");

        // the pages shrank under page 2's button: pressing it fails, is logged once, and the screen goes on
        switchers.field_146125_m = true;
        switchers.setPages(2);
        // Two identical failing presses must produce exactly one log line, so the message is not
        // repeated on every click.
        assertEquals(1, linesPrinted("Suppressed mousePressed crash", () -> {
            assertFalse(switchers.func_146116_c(mc, 125, 55));
            assertFalse(switchers.func_146116_c(mc, 125, 55));
        }));
    }

    @Test
    void setAllFillsEverySlotAndDropsTheSurplus() {
        EntityPlayerMP player = new EntityPlayerMP(Loader.instance().getServer(), DimensionManager.getWorld(0), "Expanded");
        ContainerPlayerExpanded container = new ContainerPlayerExpanded(player);
        int slots = container.field_75151_b.size();
        Ring ring = new Ring();
        List<ItemStack> items = new ArrayList<>();
        // Builds slots + 1 stacks so the list can be cut to an exact fit or left one too long; the
        // first seven are Ring baubles, the rest plain items.
        for (int i = 0; i <= slots; i++) items.add(new ItemStack(i < 7 ? ring : new Item()));

        // An exact-length list; every slot must then hold the very same stack object, and the ring
        // counter must stay at zero.
        container.func_190896_a(items.subList(0, slots));
        for (int i = 0; i < slots; i++) assertSame(items.get(i), container.func_75139_a(i).func_75211_c());
        assertEquals(0, ring.events, "bauble slots are set without bauble events");

        // A three-item list sets slots 0 to 2 and must empty every slot after them, checked at
        // slot 3 and at the last slot.
        container.func_190896_a(items.subList(0, 3));
        assertSame(items.get(2), container.func_75139_a(2).func_75211_c());
        assertTrue(container.func_75139_a(3).func_75211_c().isEmpty() && container.func_75139_a(slots - 1).func_75211_c().isEmpty());

        // With slots + 1 items the surplus is dropped; two calls must log the trim message only
        // once.
        assertEquals(1, linesPrinted("Trimmed ContainerPlayerExpanded setAll items=" + (slots + 1) + ", slots=" + slots, () -> {
            container.func_190896_a(items);
            container.func_190896_a(items);
        }));
        // After trimming, the last slot still gets the item at index slots - 1, so the extra item
        // is the one dropped.
        assertSame(items.get(slots - 1), container.func_75139_a(slots - 1).func_75211_c());
    }
}
