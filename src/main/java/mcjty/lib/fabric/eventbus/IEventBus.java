package mcjty.lib.fabric.eventbus;

import java.util.function.Consumer;

/**
 * An event bus: listeners are registered per event class and receive posted events.
 */
public interface IEventBus {

    <T extends Event> void addListener(Class<T> eventClass, Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Class<T> eventClass, Consumer<T> listener);

    <T extends Event> T post(T event);

    int listenerCount(Class<? extends Event> eventClass);
}
