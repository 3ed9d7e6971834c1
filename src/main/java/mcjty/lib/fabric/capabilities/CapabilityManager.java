/*
 * Maps each capability class, read from a token's type argument, to one Capability created on
 * first request. Tokens of the same type therefore get the identical instance, which matters
 * because Capability.orEmpty compares by reference.
 */
package mcjty.lib.fabric.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one {@link Capability} per capability type, created on first
 * request.
 */
public final class CapabilityManager {

    private static final Map<Class<?>, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    private CapabilityManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        Class<T> type = token.getType();
        return (Capability<T>) CAPABILITIES.computeIfAbsent(type,
                cls -> new Capability<T>(cls.getName(), (Class<T>) cls));
    }

    public static int count() {
        return CAPABILITIES.size();
    }
}
