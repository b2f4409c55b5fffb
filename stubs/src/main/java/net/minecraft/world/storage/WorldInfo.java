// Stand-in for Minecraft (not served by any registry): a world's weather record.
package net.minecraft.world.storage;

/**
 * Holds only the weather fields; Minecraft's WorldInfo also keeps the seed, spawn point, world
 * time and game rules.
 */
public class WorldInfo {
    private boolean raining;
    private boolean thundering;
    private int rainTime;
    private int thunderTime;
    private int cleanWeatherTime;

    public void setRaining(boolean value) { raining = value; }
    public void func_76084_b(boolean value) { setRaining(value); }
    public void setThundering(boolean value) { thundering = value; }
    public void func_76069_a(boolean value) { setThundering(value); }
    public void setRainTime(int time) { rainTime = time; }
    public void func_76080_g(int time) { setRainTime(time); }
    public void setThunderTime(int time) { thunderTime = time; }
    public void func_76090_f(int time) { setThunderTime(time); }
    public void setCleanWeatherTime(int time) { cleanWeatherTime = time; }
    public void func_176142_i(int time) { setCleanWeatherTime(time); }
    public boolean isRaining() { return raining; }
    public boolean func_76059_o() { return raining; }
    public boolean isThundering() { return thundering; }
    public boolean func_76061_m() { return thundering; }
    public int getRainTime() { return rainTime; }
    public int func_76083_p() { return rainTime; }
    public int getThunderTime() { return thunderTime; }
    public int func_76071_n() { return thunderTime; }
    public int getCleanWeatherTime() { return cleanWeatherTime; }
    public int func_176133_A() { return cleanWeatherTime; }
}
