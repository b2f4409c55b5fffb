// Stand-in for Forge (not served by any registry): one value (or list) of a config file, with its type letter
// (B, I, D, S) and comment. set() marks it changed, as the config screen does.
package net.minecraftforge.common.config;

public class Property {
    private final String name;
    private final char type;
    private final boolean isList;
    private String[] values;
    private boolean changed;
    public String comment;

    public Property(String name, char type, boolean isList, String... values) {
        this.name = name;
        this.type = type;
        this.isList = isList;
        this.values = values;
    }

    public String getName() { return name; }
    public char getType() { return type; }
    public boolean isList() { return isList; }
    public String getString() { return values.length == 0 ? "" : values[0]; }
    public String[] getStringList() { return values.clone(); }
    public boolean getBoolean() { return Boolean.parseBoolean(getString()); }
    public int getInt() { return Integer.parseInt(getString()); }
    public double getDouble() { return Double.parseDouble(getString()); }

    public void set(String... newValues) {
        values = newValues.clone();
        changed = true;
    }

    public void set(boolean value) { set(Boolean.toString(value)); }
    public void set(int value) { set(Integer.toString(value)); }
    public void set(double value) { set(Double.toString(value)); }

    public boolean hasChanged() { return changed; }
    public void resetChangedState() { changed = false; }
}
