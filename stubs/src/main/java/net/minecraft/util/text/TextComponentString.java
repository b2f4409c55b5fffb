// Stand-in for Minecraft (not served by any registry): plain chat text.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
    private final String text;

    public TextComponentString(String msg) { this.text = msg; }

    public String getText() { return text; }

    @Override public String getUnformattedText() { return text; }

    @Override public String toString() { return text; }
}
