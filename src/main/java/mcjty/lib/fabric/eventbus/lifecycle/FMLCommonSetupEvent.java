package mcjty.lib.fabric.eventbus.lifecycle;

/**
 * Common setup event.
 */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
