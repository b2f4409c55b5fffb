// Stand-in for Forge (not served by any registry): a kind of data or behaviour an object may be asked for;
// its factory gives the default instance.
package net.minecraftforge.common.capabilities;

import java.util.concurrent.Callable;

public class Capability<T> {
    private final String name;
    private final Callable<? extends T> factory;

    public Capability(String name, Callable<? extends T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() { return name; }

    public T getDefaultInstance() {
        try {
            return factory.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
