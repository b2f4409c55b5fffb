// Stand-in for Forge (not served by any registry): posted on the client after the registry events, for models.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
