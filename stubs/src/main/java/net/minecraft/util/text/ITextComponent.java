// Stand-in for Minecraft (not served by any registry): chat text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getUnformattedText();

    default String func_150260_c() { return getUnformattedText(); }

    default String getFormattedText() { return getUnformattedText(); }

    default String func_150254_d() { return getFormattedText(); }
}
