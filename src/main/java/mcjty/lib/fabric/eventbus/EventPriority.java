package mcjty.lib.fabric.eventbus;

/**
 * Dispatch priority of a listener, highest first.
 */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
