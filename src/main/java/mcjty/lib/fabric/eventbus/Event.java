package mcjty.lib.fabric.eventbus;

/**
 * Base of every event posted on an {@link IEventBus}. An event can only be cancelled when
 * its class says it is cancelable.
 */
public class Event {

    private boolean canceled;

    /** False unless a subclass says it can be cancelled. */
    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * @throws UnsupportedOperationException when the event is not cancelable
     */
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Cannot cancel the non-cancelable event " + getClass().getName());
        }
        canceled = cancel;
    }
}
