/*
 * Keeps a process-wide count of registrations for each compatibility integration and mod id, so
 * integrations can report what they set up and diagnostics can read it back. Writers call the
 * three-argument registered; readers use the two-argument overload or all. Every caller shares one
 * concurrent map.
 */
package mcjty.lib.compat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared diagnostic registry for McJtyLib in-process compatibility integrations (JEI, Jade).
 * Each integration records how many registrations it made, keyed by integration and mod id.
 */
public final class CompatIntegration {

    public static final String JEI = "jei";
    public static final String JADE = "jade";

    private static final Map<String, Integer> REGISTRATIONS = new ConcurrentHashMap<>();

    private CompatIntegration() {
    }

    private static String key(String integration, String modId) {
        // Keys join the two parts with a slash, e.g. "jei" and "mcjtylib" give "jei/mcjtylib".
        return integration + "/" + modId;
    }

    /** Record how many registrations {@code integration} made on behalf of {@code modId}. */
    public static void registered(String integration, String modId, int count) {
        // A second report for the same pair replaces the earlier count rather than adding to it.
        REGISTRATIONS.put(key(integration, modId), count);
    }

    /** How many registrations {@code integration} made for {@code modId}, or 0 if it hasn't reported. */
    public static int registered(String integration, String modId) {
        return REGISTRATIONS.getOrDefault(key(integration, modId), 0);
    }

    /** Every recorded registration, keyed {@code integration/mod}. An unmodifiable snapshot. */
    public static Map<String, Integer> all() {
        return Map.copyOf(REGISTRATIONS);
    }
}
