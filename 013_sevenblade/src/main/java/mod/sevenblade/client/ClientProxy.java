package mod.sevenblade.client;

import mod.sevenblade.CommonProxy;

/**
 * The client proxy. The blades are drawn by SlashBlade from their ModelName and TextureName, and the
 * special attack spawns SlashBlade's own drives, so the client needs nothing beyond CommonProxy.
 */
public class ClientProxy extends CommonProxy {
}
