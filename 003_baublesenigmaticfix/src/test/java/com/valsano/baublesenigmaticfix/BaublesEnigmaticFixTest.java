/*
 * Runs inside the InHost extension and checks that the Baubles quick-equip path refuses a second
 * item implementing ISpellstone once one is worn, while other baubles still go on. The test first
 * confirms that the mod is loaded and its transformer registered. It then drives
 * CommonHelper.tryEquipping through equip on a fresh server player. The last step shrinks the
 * container's slot count so the check fails and the duplicate goes on.
 */
package com.valsano.baublesenigmaticfix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baubles.api.BaublesApi;
import baubles.api.cap.BaublesContainer;
import baubles.util.CommonHelper;
import keletu.enigmaticlegacy.util.interfaces.ISpellstone;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.util.EnumHand;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.CoreModManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class BaublesEnigmaticFixTest {
    /**
     * A bare Item marked with ISpellstone; the check keys on the interface, so the same instance
     * serves as the first and second spellstone.
     */
    private static final class Spellstone extends Item implements ISpellstone {}

    /**
     * Puts a new stack in the main hand first, because tryEquipping takes both the hand and the
     * stack; returns its success flag unchanged.
     */
    private static boolean equip(EntityPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        player.setHeldItem(EnumHand.MAIN_HAND, stack);
        return CommonHelper.tryEquipping(player, EnumHand.MAIN_HAND, stack);
    }

    @Test
    void aSecondSpellstoneIsNotQuickEquipped() {
        assertTrue(Loader.isModLoaded(BaublesEnigmaticFixMod.MODID), "the mod loads in the start");
        // Ensures the assertions below run against Baubles code that the transformer has
        // rewritten, not the untouched classes.
        assertTrue(CoreModManager.getTransformerNames().contains(BaublesEnigmaticFixTransformer.class.getName()));

        EntityPlayer player = new EntityPlayerMP(Loader.instance().getServer(), DimensionManager.getWorld(0), "Wearer");
        BaublesContainer worn = BaublesApi.getBaublesHandler(player);
        Item stone = new Spellstone();
        Item ring = new Item();
        assertTrue(equip(player, stone), "a first spellstone");
        assertFalse(equip(player, stone), "a second one is refused");
        assertFalse(player.getHeldItemMainhand().isEmpty(), "and stays in the hand");
        assertTrue(equip(player, ring), "another bauble goes on beside the spellstone");

        // the check fails: the slots may not shrink while slot 1 holds the ring; the equip goes ahead
        worn.setSlotCount(1);
        assertTrue(equip(player, stone));
        // The duplicate lands in slot 2, after the first spellstone and the ring in slot 1.
        assertSame(stone, worn.getStackInSlot(2).getItem());
    }
}
