// Stand-in for Mo' Bends (not served by any registry): the config fields the compat mod changes by reflection.
package goblinbob.mobends.standard.main;

import java.util.HashMap;
import java.util.Map;

public class ModConfig {
    public static String[] keepArmorAsVanilla = new String[0];
    public static final Map<String, Boolean> keepArmorAsVanillaCache = new HashMap<>();
    public static final Map<String, Boolean> keepEntityAsVanillaCache = new HashMap<>();
    public static final Map<String, Object> itemUseClassificationCache = new HashMap<>();
    public static final Map<String, Object> itemAttackClassificationCache = new HashMap<>();
}
