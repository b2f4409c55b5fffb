// Stand-in for Mo' Bends (not served by any registry): rebuilds its armour wrappers; counts each refresh.
package goblinbob.mobends.standard.client.model.armor;

public class ArmorModelFactory {
    public static int refreshes;

    public static void refresh() { refreshes++; }
}
