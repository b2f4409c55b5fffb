// Stand-in for Minecraft (not served by any registry): the particle kinds, with their names.
package net.minecraft.util;

public enum EnumParticleTypes {
    EXPLOSION_NORMAL("explode"), CLOUD("cloud"), VILLAGER_HAPPY("happyVillager"), CRIT("crit"), CRIT_MAGIC("magicCrit"),
    SMOKE_NORMAL("smoke"), FLAME("flame"), PORTAL("portal"), HEART("heart"), SPELL("spell"), REDSTONE("reddust"),
    ENCHANTMENT_TABLE("enchantmenttable"), FIREWORKS_SPARK("fireworksSpark");

    private final String particleName;

    EnumParticleTypes(String name) { this.particleName = name; }

    public String getParticleName() { return particleName; }

    public String func_179346_b() { return particleName; }
}
