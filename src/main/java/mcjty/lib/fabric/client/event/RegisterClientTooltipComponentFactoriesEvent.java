package mcjty.lib.fabric.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import mcjty.lib.fabric.eventbus.Event;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.class_5632;
import net.minecraft.class_5684;

/**
 * Stand-in for NeoForge's {@code RegisterClientTooltipComponentFactoriesEvent}.
 * Factories are keyed on the exact class of the tooltip data; lookups do not
 * consider superclasses or interfaces.
 *
 * Each factory must return a client-side tooltip component.
 */
public class RegisterClientTooltipComponentFactoriesEvent extends Event {

    private static final Map<Class<?>, Function<?, ? extends class_5684>> FACTORIES = new HashMap<>();
    private static boolean callbackRegistered = false;

    public <T extends class_5632> void register(Class<T> tooltipType,
                                                Function<? super T, ? extends class_5684> factory) {
        FACTORIES.put(tooltipType, factory);
        ensureCallback();
    }

    /** Called on every {@link #register} call; wires up the Fabric callback only the first time. */
    @SuppressWarnings("unchecked")
    private static void ensureCallback() {
        if (callbackRegistered) {
            return;
        }
        callbackRegistered = true;
        TooltipComponentCallback.EVENT.register((class_5632 data) -> {
            Function<class_5632, ? extends class_5684> factory =
                    (Function<class_5632, ? extends class_5684>) FACTORIES.get(data.getClass());
            return factory == null ? null : factory.apply(data);
        });
    }

    @SuppressWarnings("unchecked")
    public static class_5684 create(class_5632 data) {
        if (data instanceof class_5684 client) {
            return client;
        }
        Function<class_5632, ? extends class_5684> factory =
                (Function<class_5632, ? extends class_5684>) FACTORIES.get(data.getClass());
        return factory == null ? null : factory.apply(data);
    }

    public static int registeredFactories() {
        return FACTORIES.size();
    }
}
