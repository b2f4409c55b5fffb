// Stand-in for Enigmatic Legacy (not served by any registry): the mark of a spellstone item; a player wears
// one at a time.
package keletu.enigmaticlegacy.util.interfaces;

public interface ISpellstone {}
