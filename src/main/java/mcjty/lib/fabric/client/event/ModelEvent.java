package mcjty.lib.fabric.client.event;

import java.util.HashMap;
import java.util.Map;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1087;
import net.minecraft.class_2960;

/**
 * Fabric-side replacements for NeoForge's {@code ModelEvent} subclasses.
 */
public class ModelEvent extends Event {

    /**
     * Listeners can register geometry loaders under custom resource ids.
     * {@link #register} records the (id → loader) mapping into a
     * process-wide registry.
     */
    public static class RegisterGeometryLoaders extends ModelEvent {

        private static final Map<class_2960, Object> LOADERS = new HashMap<>();

        public void register(class_2960 id, Object loader) {
            LOADERS.put(id, loader);
        }

        public static int registeredLoaders() {
            return LOADERS.size();
        }

        public static Map<class_2960, Object> loaders() {
            return Map.copyOf(LOADERS);
        }
    }

    /**
     * Carries the baked model map; listeners can change {@link #getModels()}
     * in place.
     */
    public static class ModifyBakingResult extends ModelEvent {

        private final Map<class_2960, class_1087> models;

        public ModifyBakingResult(Map<class_2960, class_1087> models) {
            this.models = models;
        }

        public Map<class_2960, class_1087> getModels() {
            return models;
        }
    }
}
