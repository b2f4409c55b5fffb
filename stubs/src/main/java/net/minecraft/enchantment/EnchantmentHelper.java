// Stand-in for Minecraft (not served by any registry): reads enchantments from a stack's "ench" list.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    /** getEnchantmentLevel: the level of that enchantment on the stack, 0 without it. */
    public static int func_77506_a(Enchantment enchID, ItemStack stack) {
        if (stack.func_190926_b()) return 0;
        NBTTagList list = stack.func_77986_q();
        for (int i = 0; i < list.tagCount(); i++) {
            NBTTagCompound tag = list.getCompoundTagAt(i);
            if (Enchantment.getEnchantmentByID(tag.getShort("id")) == enchID) return tag.getShort("lvl");
        }
        return 0;
    }

    /** getEnchantments: each enchantment on the stack with its level, in list order. */
    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        NBTTagList list = stack.func_77986_q();
        for (int i = 0; i < list.tagCount(); i++) {
            NBTTagCompound tag = list.getCompoundTagAt(i);
            Enchantment ench = Enchantment.getEnchantmentByID(tag.getShort("id"));
            if (ench != null) map.put(ench, (int) tag.getShort("lvl"));
        }
        return map;
    }

    /** setEnchantments: the map becomes the stack's whole list. */
    public static void func_82782_a(Map<Enchantment, Integer> enchMap, ItemStack stack) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Enchantment, Integer> e : enchMap.entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.setShort("id", (short) Enchantment.getEnchantmentID(e.getKey()));
            tag.setShort("lvl", (short) (int) e.getValue());
            list.appendTag(tag);
        }
        if (list.tagCount() > 0) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74782_a("ench", list);
        } else if (stack.func_77942_o()) {
            stack.func_77978_p().func_82580_o("ench");
        }
    }
}
