// Stand-in for Forge (not served by any registry): a mod entity's own values, written into its spawn packet on the
// server and read by the copy that the client makes from it.
package net.minecraftforge.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf additionalData);
}
