package mcjty.lib.fabric.eventbus.lifecycle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client setup event, only present on the physical client.
 */
@Environment(EnvType.CLIENT)
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
