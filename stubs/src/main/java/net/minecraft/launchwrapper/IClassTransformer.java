// Stand-in for launchwrapper (not served by any registry): a class transformer the launch class loader runs.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
