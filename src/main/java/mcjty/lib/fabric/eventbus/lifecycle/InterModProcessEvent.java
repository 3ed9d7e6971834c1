package mcjty.lib.fabric.eventbus.lifecycle;

import java.util.stream.Stream;

import mcjty.lib.fabric.eventbus.Event;

/**
 * InterModProcess event. It carries no messages.
 */
public class InterModProcessEvent extends Event {

    /** No IMC messages are exchanged on Fabric. */
    public Stream<Object> getIMCStream() {
        return Stream.empty();
    }
}
