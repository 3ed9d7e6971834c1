package mcjty.lib.fabric.items;

import javax.annotation.Nullable;

/**
 * Opt-in capability for an item handler whose internal state outside of its
 * slot contents also needs to roll back when a transaction aborts.
 *
 * <p>{@link ItemHandlerStorage} captures this opaque state when it takes a
 * snapshot and hands it back on rollback.</p>
 */
public interface ITransactionStateItemHandler extends IItemHandler {
    @Nullable
    Object captureTransactionState();

    void restoreTransactionState(@Nullable Object state);
}
