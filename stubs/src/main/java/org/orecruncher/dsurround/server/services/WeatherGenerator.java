// Stand-in for Dynamic Surroundings (not served by any registry): works out one dimension's weather on each
// update and sends it to the dimension's clients. The plain generator follows the world's own rain.
package org.orecruncher.dsurround.server.services;

import net.minecraft.world.World;
import org.orecruncher.dsurround.network.Network;
import org.orecruncher.dsurround.network.PacketWeatherUpdate;

public class WeatherGenerator {
    /** A dimension's weather state. */
    public static class Data {
        private final int id;
        private float rainIntensity;
        private float currentRainIntensity;
        private int thunderTimer;

        public Data(int id) { this.id = id; }

        public int getId() { return id; }
        /** the height at which clouds, and thunder, are */
        public int getSkyHeight() { return 256; }
        public float getRainIntensity() { return rainIntensity; }
        public void setRainIntensity(float value) { rainIntensity = value; }
        public float getCurrentRainIntensity() { return currentRainIntensity; }
        public void setCurrentRainIntensity(float value) { currentRainIntensity = value; }
        public int getThunderTimer() { return thunderTimer; }
        public void setThunderTimer(int value) { thunderTimer = value; }
    }

    protected final World world;
    protected final Data data;

    public WeatherGenerator(World world) {
        this.world = world;
        this.data = new Data(world.field_73011_w.getDimension());
    }

    public String name() { return "VANILLA"; }

    /** One update: the weather is worked out, then sent. */
    public void update() {
        process();
        sendUpdate();
    }

    protected void process() {
        float intensity = world.func_72912_H().func_76059_o() ? 1.0F : 0.0F;
        data.setRainIntensity(intensity);
        data.setCurrentRainIntensity(intensity);
    }

    protected void sendUpdate() {
        Network.sendToDimension(data.getId(), new PacketWeatherUpdate(data.getId(), data.getCurrentRainIntensity(),
                data.getRainIntensity(), 0, world.func_72912_H().func_76061_m() ? 1.0F : 0.0F, 0, data.getThunderTimer()));
    }

    /** Whether a thunder clap also flashes: more likely the harder it rains. */
    protected boolean doFlash(float rainIntensity) { return world.field_73012_v.nextFloat() < rainIntensity; }

    /** Updates until the next thunder clap: sooner the harder it rains. */
    protected int nextThunderEvent(float rainIntensity) {
        return 20 + world.field_73012_v.nextInt(Math.max(1, (int) (200 * (1.0F - rainIntensity)) + 40));
    }
}
