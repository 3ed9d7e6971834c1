package mcjty.lib.fabric.eventbus.lifecycle;

import java.util.concurrent.CompletableFuture;

import mcjty.lib.fabric.eventbus.Event;

/**
 * Event through which callers can enqueue work via {@link #enqueueWork(Runnable)}.
 * <p>
 * The work runs inline and an already completed future is returned.
 */
public abstract class ParallelDispatchEvent extends Event {

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
