// Stand-in for Dynamic Surroundings (not served by any registry): its options that the parts read.
package org.orecruncher.dsurround;

public class ModOptions {
    public static class rain {
        /** whether thunder rolls in a storm without lightning bolts */
        public static boolean allowBackgroundThunder = true;
        /** the rain intensity from which a storm thunders */
        public static float stormThunderThreshold = 0.75F;
    }
}
