package mcjty.lib.fabric.eventbus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Implementation of {@link IEventBus}. Listeners are kept per event class and
 * per {@link EventPriority}.
 *
 * <p>Dispatch order is by {@link EventPriority}; within one priority the
 * listeners of the event's own class come before those of its super-types, each
 * in registration order.</p>
 */
public class EventBus implements IEventBus {

    private final String name;
    private final Map<Class<? extends Event>, EnumMap<EventPriority, List<Consumer<? extends Event>>>> listeners = new ConcurrentHashMap<>();
    /** how often an event class was posted */
    private final Map<Class<? extends Event>, Long> postCounts = new ConcurrentHashMap<>();

    public EventBus(String name) {
        this.name = name;
        ALL.add(this);
    }

    /** every bus ever created */
    private static final List<EventBus> ALL = new CopyOnWriteArrayList<>();

    /**
     * Post on <em>every</em> bus except {@link Buses#GAME}.
     */
    public static <T extends Event> T postToModBuses(T event) {
        for (EventBus bus : ALL) {
            if (bus != Buses.GAME) {
                bus.post(event);
            }
        }
        return event;
    }

    /** how often events of exactly this class were posted */
    public long postCount(Class<? extends Event> eventClass) {
        return postCounts.getOrDefault(eventClass, 0L);
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventClass, Consumer<T> listener) {
        addListener(EventPriority.NORMAL, eventClass, listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Class<T> eventClass, Consumer<T> listener) {
        listeners.computeIfAbsent(eventClass, c -> new EnumMap<>(EventPriority.class))
                .computeIfAbsent(priority, p -> new ArrayList<>())
                .add(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> T post(T event) {
        postCounts.merge(event.getClass(), 1L, Long::sum);

        // call every listener registered for this event, or for any of its
        // (super-)types, one priority band at a time. A cancelled event stops
        // delivery to all remaining listeners.
        List<Consumer<? extends Event>> ordered = new ArrayList<>();
        for (EventPriority priority : EventPriority.values()) {
            for (Class<?> c = event.getClass(); c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
                EnumMap<EventPriority, List<Consumer<? extends Event>>> forClass = listeners.get(c);
                if (forClass == null) continue;
                List<Consumer<? extends Event>> atPriority = forClass.get(priority);
                if (atPriority != null) {
                    ordered.addAll(atPriority);
                }
            }
        }
        if (ordered.isEmpty()) {
            return event;
        }

        // the listeners are already in priority order, so they form a single band
        EnumMap<EventPriority, List<Consumer<? extends Event>>> byPriority = new EnumMap<>(EventPriority.class);
        byPriority.put(EventPriority.NORMAL, ordered);
        for (List<Consumer<? extends Event>> atPriority : byPriority.values()) {
            for (Consumer<? extends Event> raw : atPriority) {
                if (event.isCancelable() && event.isCanceled()) {
                    return event;
                }
                ((Consumer<T>) raw).accept(event);
            }
        }
        return event;
    }

    @Override
    public int listenerCount(Class<? extends Event> eventClass) {
        EnumMap<EventPriority, List<Consumer<? extends Event>>> byPriority = listeners.get(eventClass);
        if (byPriority == null) return 0;
        return byPriority.values().stream().mapToInt(List::size).sum();
    }

    /** the event classes this bus has at least one listener for */
    public List<Class<? extends Event>> registeredEventTypes() {
        return listeners.entrySet().stream()
                .filter(e -> e.getValue().values().stream().anyMatch(l -> !l.isEmpty()))
                .map(Map.Entry::getKey)
                .sorted(Comparator.comparing(Class::getName))
                .toList();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + ", " + listeners.size() + " event types]";
    }
}
