package mcjty.lib.compat.probe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.class_2960;

/**
 * The {@link ProbeElementRenderer}s, by the id that drivers name in
 * {@link ProbeInfoBuilder#element}.
 */
public final class ProbeElements {

    private static final Map<class_2960, ProbeElementRenderer> RENDERERS = new ConcurrentHashMap<>();

    private ProbeElements() {
    }

    public static void register(class_2960 id, ProbeElementRenderer renderer) {
        RENDERERS.put(id, renderer);
    }

    /** The renderer registered under {@code id}, or null. */
    @Nullable
    public static ProbeElementRenderer get(class_2960 id) {
        return RENDERERS.get(id);
    }
}
