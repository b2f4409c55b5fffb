// Stand-in for Minecraft (not served by any registry): one resource of a resource pack.
package net.minecraft.client.resources;

import java.io.InputStream;

public interface IResource {
    /** getInputStream */
    InputStream func_110527_b();
}
