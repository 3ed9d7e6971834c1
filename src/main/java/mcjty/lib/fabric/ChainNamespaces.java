/*
 * Computes, once per process, the sorted set of mod ids whose metadata declares a DEPENDS
 * dependency on mcjtylib, plus mcjtylib itself.
 */
package mcjty.lib.fabric;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModDependency;

/**
 * The set of namespaces this verification run treats as part of the chain
 * under test.
 *
 * <p>A chain mod is a mod whose {@code fabric.mod.json} {@code depends} on
 * {@code mcjtylib}. McJtyLib itself is always included.</p>
 */
public final class ChainNamespaces {

    private ChainNamespaces() {
    }

    /**
     * Filled on the first get call and shared afterwards; because get is synchronized, concurrent
     * first calls cannot build it twice.
     */
    private static Set<String> cached;

    /** Namespaces that count as chain namespaces on Fabric. */
    public static synchronized Set<String> get() {
        if (cached == null) {
            Set<String> out = new TreeSet<>();
            out.add("mcjtylib");

            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                for (ModDependency dep : mod.getMetadata().getDependencies()) {
                    // Only the DEPENDS kind counts, so a mod declaring any other dependency kind
                    // on mcjtylib is left out. A mod that lists it twice is added once, since the
                    // set drops duplicates.
                    if (dep.getKind() == ModDependency.Kind.DEPENDS && "mcjtylib".equals(dep.getModId())) {
                        out.add(mod.getMetadata().getId());
                    }
                }
            }
            // Callers get a read-only view, so the shared set cannot be changed once it is cached.
            cached = Collections.unmodifiableSet(out);
        }
        return cached;
    }
}
