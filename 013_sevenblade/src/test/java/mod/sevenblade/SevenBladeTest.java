/*
 * Tests the sevenblade add-on in a running host. The checks cover registration of the special
 * attack under id 78, the SEElixir effect, the seven named blades and the crafting recipe, and
 * they verify the recipe's conditions and what it copies to the output. They also check the
 * attack's cost and the eight drives it spawns, and the elixir's level, hand and interval gates.
 * player() reuses the host's one player, clears every other entity and resets its state, so
 * results from earlier tests do not leak in. The recipe's output depends on the current day of the
 * week, which today() computes the same way.
 */
package mod.sevenblade;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import mod.sevenblade.client.ClientProxy;
import mod.sevenblade.specialattack.SpecialSlashArt;
import mod.sevenblade.specialeffect.SEElixir;
import mods.flammpfeil.slashblade.ItemSlashBladeNamed;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.ability.StylishRankManager;
import mods.flammpfeil.slashblade.client.model.BladeModelManager;
import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.specialeffect.SpecialEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.launchwrapper.InHost;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InHost.class)
class SevenBladeTest {
    /** by Calendar.DAY_OF_WEEK - 1, Sunday first */
    private static final String[] BLADES = {"mir", "maq", "wnqan", "tir", "wrmzt", "naqit", "kewan"};
    /**
     * Colours of the summoned swords, one per blade. Index i here describes the same blade as
     * BLADES[i].
     */
    private static final int[] COLORS = {0xFFEB0A, 0xB214F4, 0xD32028, 0x3333FF, 0x35C611, 0xE8E8E8, 0xF28613};

    /**
     * Calendar counts Sunday as 1. On a Wednesday, DAY_OF_WEEK is 4, the index is 3, and the
     * result is "sevenblade.blade.tir".
     */
    private static String today() { return "sevenblade.blade." + BLADES[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]; }

    private static NBTTagCompound tag(ItemStack s) { return ItemSlashBlade.getItemTagCompound(s); }

    /** The host's player, level 0 at full health in a world without other entities, holding the blade. */
    private static EntityPlayerMP player(ItemStack blade) {
        EntityPlayerMP p = Loader.instance().getPlayer();
        // Removal works on a copy of the entity list, so the list being iterated is not changed.
        // The drives from an earlier attack are cleared here too.
        for (Entity e : new ArrayList<>(p.field_70170_p.field_72996_f)) if (!(e instanceof EntityPlayerMP)) p.field_70170_p.func_72900_e(e);
        p.func_70606_j(20);
        p.field_71068_ca = 0;
        // The drive yaw checks in the attack test build on this rotation of 10.
        p.field_70177_z = 10;
        p.getEntityData().func_74768_a(StylishRankManager.RANK_KEY, 0);
        p.func_184611_a(EnumHand.MAIN_HAND, blade);
        return p;
    }

    @Test
    void startRegistersAttackEffectBladesRecipeAndNames() throws Exception {
        assertTrue(SevenBlade.proxy instanceof ClientProxy);
        assertTrue(ItemSlashBlade.specialAttacks.get(78) instanceof SpecialSlashArt);
        assertTrue(SpecialEffects.getEffects().get("SEElixir") instanceof SEElixir);
        Properties lang = new Properties();
        // The attack's lang key uses the toString of the registered attack.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/slashblade.sevenblade/lang/en_us.lang")) { lang.load(in); }
        assertEquals("Special Slash Art", lang.getProperty("flammpfeil.slashblade.specialattack." + ItemSlashBlade.specialAttacks.get(78)));
        assertEquals("Elixir", lang.getProperty("slashblade.seffect.name.SEElixir"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String name = "sevenblade.blade." + BLADES[i];
            names.add(name);
            ItemStack b = SlashBlade.getCustomBlade(name);
            // Display names are the ids with a capital first letter, for example "mir" becomes
            // "Mir".
            assertEquals(Character.toUpperCase(BLADES[i].charAt(0)) + BLADES[i].substring(1), lang.getProperty(b.func_77977_a() + ".name"));
            assertEquals(144, b.func_77973_b().getMaxDamage(b));
            assertEquals(78, (int) ItemSlashBlade.SpecialAttackType.get(tag(b)));
            assertEquals(COLORS[i], (int) ItemSlashBlade.SummonedSwordColor.get(tag(b)));
            assertEquals("sevenblade/" + BLADES[i], ItemSlashBlade.TextureName.get(tag(b)));
            assertEquals(7.0f, ((ItemSlashBlade) b.func_77973_b()).getBaseAttackModifiers(tag(b)));
            assertEquals(3, EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, b));
            assertNotNull(BladeModelManager.getInstance().getModel(ItemSlashBlade.getModelLocation(b)), "the model is shipped");
            Minecraft.getMinecraft().getResourceManager().func_110536_a(ItemSlashBlade.getModelTexture(b)).func_110527_b().close();
        }
        // The seven names must sit next to each other in NamedBlades, in BLADES order, starting
        // where the first one is found.
        int at = ItemSlashBladeNamed.NamedBlades.indexOf(names.get(0));
        assertEquals(names, ItemSlashBladeNamed.NamedBlades.subList(at, at + 7));
        IRecipe r = ForgeRegistries.RECIPES.getValue(new ResourceLocation("flammpfeil.slashblade", "sevenblade.Mir"));
        assertTrue(r instanceof RecipeSevenBlade);
        // The recipe is registered as "sevenblade.Mir", but its output is today's blade.
        assertEquals("item." + today(), r.func_77571_b().func_77977_a());
    }

    private static InventoryCrafting grid(ItemStack blade) {
        InventoryCrafting inv = new InventoryCrafting(null, 3, 3);
        ItemStack soul = SlashBlade.findItemStack("flammpfeil.slashblade", "proudsoul", 1);
        ItemStack diamond = new ItemStack(Items.DIAMOND_BLOCK);
        // The grid is filled row by row: slot 0 at top left, the blade in slot 6 at bottom left,
        // and slots 5 and 8 empty. The copies give each slot its own stack.
        List<ItemStack> slots = Arrays.asList(new ItemStack(Items.field_151040_l), soul, diamond, soul.func_77946_l(), diamond.func_77946_l(),
                ItemStack.EMPTY, blade, SlashBlade.findItemStack("flammpfeil.slashblade", "crystal_bladesoul", 1), ItemStack.EMPTY);
        for (int i = 0; i < 9; i++) inv.func_70299_a(i, slots.get(i));
        return inv;
    }

    private static ItemStack doutanuki(int kills, int souls) {
        ItemStack d = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        ItemSlashBlade.KillCount.set(tag(d), kills);
        ItemSlashBlade.ProudSoul.set(tag(d), souls);
        return d;
    }

    @Test
    void recipeWantsAStrongDoutanukiAndMakesTodaysBlade() {
        IRecipe r = ForgeRegistries.RECIPES.getValue(new ResourceLocation("flammpfeil.slashblade", "sevenblade.Mir"));
        ItemStack strong = doutanuki(1200, 30000);
        ItemSlashBlade.RepairCount.set(tag(strong), 2);
        UUID owner = UUID.randomUUID();
        tag(strong).func_186854_a("Owner", owner);
        tag(strong).func_74776_a("adjustX", 1.5f);
        strong.func_77966_a(Enchantments.field_185302_k, 4);
        assertTrue(r.func_77569_a(grid(strong), null));
        // 1200 kills and 30000 souls pass, while 999 kills or 25999 souls fail. The blade must
        // also be a doutanuki: a sevenblade itself is refused.
        assertFalse(r.func_77569_a(grid(doutanuki(999, 30000)), null), "too few kills");
        assertFalse(r.func_77569_a(grid(doutanuki(1200, 25999)), null), "too few souls");
        assertFalse(r.func_77569_a(grid(SlashBlade.getCustomBlade("sevenblade.blade.mir")), null), "another blade");

        // The output must keep the input's kills, souls, repair count, Owner, adjustX and level 4
        // enchantment. It must also carry its own level 3 field_185309_u and have no Unbreakable
        // flag.
        ItemStack out = r.func_77572_b(grid(strong));
        NBTTagCompound t = tag(out);
        assertEquals("item." + today(), out.func_77977_a());
        assertEquals(1200, (int) ItemSlashBlade.KillCount.get(t));
        assertEquals(30000, (int) ItemSlashBlade.ProudSoul.get(t));
        assertEquals(2, (int) ItemSlashBlade.RepairCount.get(t));
        assertEquals(owner, t.func_186857_a("Owner"));
        assertEquals(1.5f, t.func_74760_g("adjustX"));
        assertEquals(4, EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, out));
        assertEquals(3, EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, out));
        assertFalse(t.func_74767_n("Unbreakable"));
    }

    private static List<EntityDrive> attack(EntityPlayerMP p) {
        ItemStack blade = p.func_184614_ca();
        ((ItemSlashBlade) blade.func_77973_b()).getSpecialAttack(blade).doSpacialAttack(blade, p);
        List<EntityDrive> drives = new ArrayList<>();
        for (Entity e : p.field_70170_p.field_72996_f) if (e instanceof EntityDrive) drives.add((EntityDrive) e);
        return drives;
    }

    @Test
    void specialSlashArtSpendsSoulsOrDurabilityAndSendsEightDrives() {
        ItemStack blade = SlashBlade.getCustomBlade("sevenblade.blade.tir");
        ItemSlashBlade.ProudSoul.set(tag(blade), 100);
        EntityPlayerMP p = player(blade);
        List<EntityDrive> drives = attack(p);
        // With 100 souls, the attack costs 16 (100 to 84) and leaves the durability untouched.
        assertEquals(84, (int) ItemSlashBlade.ProudSoul.get(tag(blade)));
        assertEquals(0, blade.func_77952_i());
        assertEquals(ItemSlashBlade.ComboSequence.SIai, ItemSlashBlade.getComboSequence(tag(blade)));
        assertEquals(8, drives.size());
        for (int i = 0; i < 8; i++) {
            EntityDrive d = drives.get(i);
            // Drives come in pairs, with pair n at yaw 10 + 75n: 85, 160, 235 and 310. The even
            // index of each pair rolls -45 and the odd index rolls +45.
            assertEquals(10 + 75 * (i / 2 + 1), d.field_70177_z);
            assertEquals(i % 2 == 0 ? -45 : 45, d.getRoll());
            assertEquals(3.5f, d.getAttackDamage());
            assertTrue(d.getIsMultiHit() && d.getLifeTime() == 20);
            assertEquals(p.field_70163_u + p.func_70047_e() / 2, d.field_70163_u);
        }

        ItemSlashBlade.ProudSoul.set(tag(blade), 10);
        ItemSlashBlade.AttackAmplifier.set(tag(blade), 2f);
        // Calling player() again clears the first attack's drives, so drives.get(0) below belongs
        // to the second attack. It also sets the rank to 5.
        player(blade).getEntityData().func_74768_a(StylishRankManager.RANK_KEY, 5);
        drives = attack(p);
        // 10 souls are fewer than the 16 needed, so 10 points of durability are spent instead.
        assertEquals(10, (int) ItemSlashBlade.ProudSoul.get(tag(blade)), "too few souls: none spent");
        assertEquals(10, blade.func_77952_i(), "durability instead");
        // The expected damage is 3.5 + 2 × (0.25 + 0.6) = 5.2.
        assertEquals(3.5f + 2f * (0.25f + 3 / 5.0f), drives.get(0).getAttackDamage(), 1e-5f);
    }

    @Test
    void elixirHealsOnlyFromLevelSeven() {
        ItemStack blade = SlashBlade.getCustomBlade("sevenblade.blade.mir");
        EntityPlayerMP p = player(blade);
        p.func_70606_j(10);
        // Tick 40 is a multiple of the 20-tick interval, so it can heal, while tick 41 below
        // cannot.
        p.field_70173_aa = 40;
        ItemSlashBlade item = (ItemSlashBlade) blade.func_77973_b();
        p.field_71068_ca = 6;
        item.func_77663_a(blade, p.field_70170_p, p, 0, true);
        assertEquals(10f, p.func_110143_aJ(), "level 6: not yet");
        p.field_71068_ca = 7;
        // The last argument false is the not-in-hand case. At level 7 it must still leave health
        // at 10.
        item.func_77663_a(blade, p.field_70170_p, p, 0, false);
        assertEquals(10f, p.func_110143_aJ(), "not in hand");
        item.func_77663_a(blade, p.field_70170_p, p, 0, true);
        assertEquals(11f, p.func_110143_aJ(), "level 7: heals");
        p.field_70173_aa = 41;
        item.func_77663_a(blade, p.field_70170_p, p, 0, true);
        assertEquals(11f, p.func_110143_aJ(), "once a second");
        ItemStack plain = SlashBlade.getCustomBlade("flammpfeil.slashblade.named.doutanuki");
        p.field_70173_aa = 60;
        // At tick 60 the interval would allow a heal, so only the doutanuki's missing effect keeps
        // health at 11.
        item.func_77663_a(plain, p.field_70170_p, p, 0, true);
        assertEquals(11f, p.func_110143_aJ(), "a blade without the effect");
    }
}
