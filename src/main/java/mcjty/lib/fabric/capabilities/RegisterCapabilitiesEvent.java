package mcjty.lib.fabric.capabilities;

import java.util.LinkedHashSet;
import java.util.Set;

import mcjty.lib.fabric.eventbus.Event;

/**
 * Fabric-side replacement for NeoForge's {@code RegisterCapabilitiesEvent}.
 * Listeners call {@link #register(Class)} to declare capability types.
 */
public class RegisterCapabilitiesEvent extends Event {

    private final Set<Class<?>> registered = new LinkedHashSet<>();

    public void register(Class<?> type) {
        registered.add(type);
    }

    public Set<Class<?>> getRegistered() {
        return Set.copyOf(registered);
    }

    public int count() {
        return registered.size();
    }
}
