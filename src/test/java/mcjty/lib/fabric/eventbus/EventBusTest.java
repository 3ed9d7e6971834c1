/*
 * Tests the event bus dispatch rules. A listener added through MinecraftForge.EVENT_BUS lands on
 * Buses.GAME. Listeners run by priority, and within a priority the event's own class comes before
 * its supertype. Cancelling stops later listeners, but only events whose isCancelable returns true
 * can be cancelled. EventBus.postToModBuses reaches Buses.MOD but not Buses.GAME. The buses are
 * static and keep every listener, so each test uses its own event classes and compares counts with
 * values taken at the start.
 */
package mcjty.lib.fabric.eventbus;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import mcjty.lib.fabric.MinecraftForge;
import org.junit.jupiter.api.Test;

class EventBusTest {
    static class Ping extends Event { }
    static class Base extends Event { }
    static class Sub extends Base { }
    /**
     * Only Stop is cancelable; calling setCanceled on the others throws
     * UnsupportedOperationException.
     */
    static class Stop extends Event { @Override public boolean isCancelable() { return true; } }
    static class Broadcast extends Event { }

    @Test
    void forgeBusIsTheGameBus() {
        List<Ping> got = new ArrayList<>();
        int listeners = Buses.GAME.listenerCount(Ping.class);
        long posts = ((EventBus) Buses.GAME).postCount(Ping.class);
        MinecraftForge.EVENT_BUS.addListener(Ping.class, got::add);
        Ping ping = Buses.GAME.post(new Ping());
        assertEquals(List.of(ping), got);
        assertEquals(listeners + 1, Buses.GAME.listenerCount(Ping.class));
        assertEquals(posts + 1, ((EventBus) Buses.GAME).postCount(Ping.class));
    }

    @Test
    void orderByPriorityThenOwnClassBeforeSupertype() {
        List<String> order = new ArrayList<>();
        IEventBus bus = Buses.MOD;
        bus.addListener(EventPriority.LOW, Sub.class, e -> order.add("subLow"));
        bus.addListener(Base.class, e -> order.add("base"));
        bus.addListener(Sub.class, e -> order.add("sub"));
        bus.addListener(EventPriority.HIGHEST, Base.class, e -> order.add("baseHighest"));
        bus.post(new Sub());
        // Trace: HIGHEST on Base first, then at NORMAL the Sub listener before the Base listener,
        // then LOW on Sub last.
        assertEquals(List.of("baseHighest", "sub", "base", "subLow"), order);
        order.clear();
        bus.post(new Base());
        // A Base post never reaches listeners registered for Sub.
        assertEquals(List.of("baseHighest", "base"), order);
    }

    @Test
    void cancelStopsDeliveryAndNeedsCancelable() {
        List<String> got = new ArrayList<>();
        Buses.GAME.addListener(EventPriority.HIGH, Stop.class, e -> e.setCanceled(true));
        // The HIGH listener cancels first, so this LOWEST listener never runs.
        Buses.GAME.addListener(EventPriority.LOWEST, Stop.class, e -> got.add("late"));
        assertTrue(Buses.GAME.post(new Stop()).isCanceled());
        assertTrue(got.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> new Ping().setCanceled(true));
    }

    @Test
    void postToModBusesSkipsGame() {
        List<IEventBus> got = new ArrayList<>();
        Buses.MOD.addListener(Broadcast.class, e -> got.add(Buses.MOD));
        Buses.GAME.addListener(Broadcast.class, e -> got.add(Buses.GAME));
        EventBus.postToModBuses(new Broadcast());
        // Only the MOD entry appears, because the GAME listener is skipped.
        assertEquals(List.of(Buses.MOD), got);
    }
}
