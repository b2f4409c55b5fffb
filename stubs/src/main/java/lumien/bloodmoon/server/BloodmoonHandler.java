// Stand-in for Bloodmoon (not served by any registry): the server's blood moon state. A forced blood moon is
// scheduled for the coming night; stop ends the one that is on.
package lumien.bloodmoon.server;

public class BloodmoonHandler {
    public static BloodmoonHandler INSTANCE = new BloodmoonHandler();

    private boolean bloodMoon;
    private boolean forceBloodMoon;

    public void force() { forceBloodMoon = true; }

    public void stop() { bloodMoon = false; }

    public boolean isBloodmoonActive() { return bloodMoon; }

    public boolean isBloodmoonScheduled() { return forceBloodMoon; }

    /** Night falls: a scheduled blood moon begins. */
    public void startNight() {
        if (forceBloodMoon) {
            bloodMoon = true;
            forceBloodMoon = false;
        }
    }
}
