/*
 * Holds an insertion-ordered set of class_1921 values that the static factories build and that is
 * read through contains, isEmpty and iteration. Each factory copies its input into a fresh
 * LinkedHashSet. Duplicates therefore collapse to their first position, and later changes to the
 * caller's array or iterable don't reach the set.
 */
package mcjty.lib.fabric.client;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1921;

/**
 * Fabric-side replacement for NeoForge's ChunkRenderTypeSet: an ordered set
 * of chunk render types.
 */
public final class ChunkRenderTypeSet implements Iterable<class_1921> {

    /**
     * Every none() call returns this one instance; its backing set is immutable, so it can be
     * shared.
     */
    private static final ChunkRenderTypeSet NONE = new ChunkRenderTypeSet(Collections.emptySet());

    private final Set<class_1921> types;

    private ChunkRenderTypeSet(Set<class_1921> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet none() {
        return NONE;
    }

    public static ChunkRenderTypeSet of(class_1921... types) {
        // List.of rejects nulls, so a null array or a null entry throws NullPointerException;
        // of(a, b, a) iterates a, b.
        return new ChunkRenderTypeSet(new LinkedHashSet<>(List.of(types)));
    }

    public static ChunkRenderTypeSet of(Iterable<class_1921> types) {
        Set<class_1921> set = new LinkedHashSet<>();
        types.forEach(set::add);
        return new ChunkRenderTypeSet(set);
    }

    public static ChunkRenderTypeSet all() {
        // Goes through the varargs overload, so the order follows the list method_22720 returns.
        return of(class_1921.method_22720().toArray(new class_1921[0]));
    }

    /**
     * Merges in argument order: union(of(a, b), of(b, c)) iterates a, b, c. With no arguments it
     * returns a new empty set, not NONE.
     */
    public static ChunkRenderTypeSet union(ChunkRenderTypeSet... sets) {
        Set<class_1921> set = new LinkedHashSet<>();
        for (ChunkRenderTypeSet other : sets) {
            set.addAll(other.types);
        }
        return new ChunkRenderTypeSet(set);
    }

    public boolean contains(class_1921 type) {
        return types.contains(type);
    }

    public boolean isEmpty() {
        return types.isEmpty();
    }

    @Override
    public Iterator<class_1921> iterator() {
        return types.iterator();
    }
}
