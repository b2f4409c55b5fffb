// Stand-in for SlashBlade (not served by any registry): a blade that wraps another mod's sword.
package mods.flammpfeil.slashblade;

public class ItemSlashBladeWrapper extends ItemSlashBladeNamed {
}
