/*
 * Adapts a modifiable item handler to Fabric's transactional slotted storage. Each write first
 * does a dry run on the handler, calls updateSnapshots only when something would move, then does
 * the real operation, so a snapshot of the slot stacks exists before any change and readSnapshot
 * can replay it on abort. Storage-wide insert and extract work across the slots, while SlotView
 * targets one index and reads live values from the handler. A weak cache gives one instance per
 * handler, so every view of a handler joins transactions through the same participant.
 */
package mcjty.lib.fabric.items;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;

/**
 * Exposes an {@link IItemHandlerModifiable} as a transaction-aware Fabric
 * {@link SlottedStorage}. Mutations go through the wrapped handler's own
 * non-transactional methods; a {@link SnapshotParticipant} snapshot of every
 * slot (plus any {@link ITransactionStateItemHandler} state) is used to roll
 * them back when a transaction aborts.
 *
 * <p>Instances are cached per handler, so repeated lookups for the same
 * handler share one snapshot participant.</p>
 */
public class ItemHandlerStorage extends SnapshotParticipant<ItemHandlerStorage.SlotsSnapshot>
        implements SlottedStorage<ItemVariant> {
    /**
     * Weak keys let an unused handler be collected; values are WeakReferences because each storage
     * holds its handler strongly, and a strong value would keep its own key alive.
     */
    private static final Map<IItemHandlerModifiable, WeakReference<ItemHandlerStorage>> CACHE = Collections
            .synchronizedMap(new WeakHashMap<>());

    private final IItemHandlerModifiable handler;
    private final List<SingleSlotStorage<ItemVariant>> slots;

    private ItemHandlerStorage(IItemHandlerModifiable handler) {
        this.handler = handler;

        List<SingleSlotStorage<ItemVariant>> slots = new ArrayList<>(handler.getSlots());
        for (int i = 0; i < handler.getSlots(); i++) {
            slots.add(new SlotView(i));
        }
        this.slots = List.copyOf(slots);
    }

    /**
     * Returns null unless the handler can set slots, since rollback writes through setStackInSlot;
     * otherwise returns the cached instance if it is still reachable, or creates and caches a new
     * one.
     */
    public static ItemHandlerStorage of(IItemHandler handler) {
        if (!(handler instanceof IItemHandlerModifiable modifiable)) {
            return null;
        }

        // Locking the map makes the get and the put one step, so concurrent callers for the same
        // handler get the same instance.
        synchronized (CACHE) {
            ItemHandlerStorage result;
            var ref = CACHE.get(modifiable);
            result = ref == null ? null : ref.get();

            if (result == null) {
                result = new ItemHandlerStorage(modifiable);
                CACHE.put(modifiable, new WeakReference<>(result));
            }

            return result;
        }
    }

    /**
     * originals are the handler's own stack objects at snapshot time, contents are copies made at
     * that moment, and extra is the handler's opaque state or null.
     */
    static final class SlotsSnapshot {
        final class_1799[] originals;
        final class_1799[] contents;
        final Object extra;

        SlotsSnapshot(class_1799[] originals, class_1799[] contents, Object extra) {
            this.originals = originals;
            this.contents = contents;
            this.extra = extra;
        }
    }

    @Override
    protected SlotsSnapshot createSnapshot() {
        int size = handler.getSlots();
        class_1799[] originals = new class_1799[size];
        class_1799[] contents = new class_1799[size];
        for (int i = 0; i < size; i++) {
            originals[i] = handler.getStackInSlot(i);
            contents[i] = originals[i].method_7972();
        }
        Object extra = handler instanceof ITransactionStateItemHandler stateful
                ? stateful.captureTransactionState()
                : null;
        return new SlotsSnapshot(originals, contents, extra);
    }

    @Override
    protected void readSnapshot(SlotsSnapshot snapshot) {
        // Stops at the shorter of the snapshot and the current slot count; slots past that point
        // are left alone.
        for (int i = 0; i < snapshot.originals.length && i < handler.getSlots(); i++) {
            class_1799 original = snapshot.originals[i];
            class_1799 contents = snapshot.contents[i];
            // Set when the original object no longer matches its copy, meaning it was changed in
            // place. Example: a slot held 10, and the handler shrank that same object to 7; the
            // copy still says 10, so the count goes back to 10 on the same object.
            boolean changedInPlace = !class_1799.method_7973(original, contents);
            if (changedInPlace) {
                // Same item and components: only the count differs.
                if (class_1799.method_31577(original, contents)) {
                    original.method_7939(contents.method_7947()); // same item -> we can modify in place.
                } else {
                    original = contents.method_7972(); // different item -> need to change reference.
                }
            }

            // Write the stack back if it was modified or the handler now holds
            // a different stack object.
            if (changedInPlace || handler.getStackInSlot(i) != original) {
                // The reference check also restores slots whose object was swapped out during the
                // transaction, putting the untouched original object back.
                handler.setStackInSlot(i, original);
            }
        }
        if (handler instanceof ITransactionStateItemHandler stateful) {
            stateful.restoreTransactionState(snapshot.extra);
        }
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        // Bound that assumes each slot takes one full stack, computed as a long so it cannot
        // overflow. Example: 27 slots of a 64-size item give 1728, so a request of 2000 becomes
        // 1728.
        long maxInsertable = (long) handler.getSlots() * resource.toStack().method_7914();
        int toInsert = (int) Math.min(Math.min(maxAmount, maxInsertable), Integer.MAX_VALUE);
        if (toInsert <= 0) return 0;
        class_1799 stack = resource.toStack(toInsert);
        // returns the remaining amount. We return the inserted amount.
        class_1799 result = ItemHandlerHelper.insertItemStacked(handler, stack.method_7972(), true);
        // The dry run works on a copy, which keeps the stack for the real pass separate. If
        // nothing fits, the method returns before updateSnapshots, so a no-op never joins the
        // transaction.
        if (result.method_7947() >= toInsert) {
            return 0;
        }
        // Must come before the real insert, because this snapshot is what readSnapshot restores on
        // abort.
        updateSnapshots(transaction);
        result = ItemHandlerHelper.insertItemStacked(handler, stack, false);
        return toInsert - result.method_7947();

    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        // simple strategy: look through all slots in order
        long amount = 0;
        // Slots are drained in index order until the request is met. Each matching slot gets its
        // own dry run, so a slot that would yield nothing triggers no snapshot.
        for (int i = 0; i < handler.getSlots() && amount < maxAmount; i++) {
            if (resource.matches(handler.getStackInSlot(i))) {
                int want = (int) Math.min(maxAmount - amount, Integer.MAX_VALUE);
                if (!handler.extractItem(i, want, true).method_7960()) {
                    // SnapshotParticipant saves only once per transaction, so repeat calls for
                    // later slots add nothing.
                    updateSnapshots(transaction);
                    class_1799 stack = handler.extractItem(i, want, false);
                    amount += stack.method_7947();
                }
            }
        }
        return amount;
    }

    @Override
    public Iterator<StorageView<ItemVariant>> iterator() {
        return new ArrayList<StorageView<ItemVariant>>(slots).iterator();
    }

    @Override
    public int getSlotCount() {
        return slots.size();
    }

    @Override
    public SingleSlotStorage<ItemVariant> getSlot(int slot) {
        return slots.get(slot);
    }

    /**
     * Queries read the handler live. Writes snapshot through the enclosing storage, so a change to
     * one slot rolls back together with the whole handler.
     */
    private class SlotView implements SingleSlotStorage<ItemVariant> {
        private final int index;

        SlotView(int index) {
            this.index = index;
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            int toInsert = (int) Math.min(maxAmount, Integer.MAX_VALUE);
            class_1799 copy = handler.insertItem(index, resource.toStack(toInsert), true);
            if (copy.method_7947() >= toInsert) {
                return 0;
            }
            updateSnapshots(transaction);
            copy = handler.insertItem(index, resource.toStack(toInsert), false);
            return toInsert - copy.method_7947();
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // A slot holding a different resource, or nothing, yields 0 without a dry run.
            if (!resource.matches(handler.getStackInSlot(index))) {
                return 0;
            }
            int want = (int) Math.min(maxAmount, Integer.MAX_VALUE);
            if (handler.extractItem(index, want, true).method_7960()) {
                return 0;
            }
            updateSnapshots(transaction);
            class_1799 copy = handler.extractItem(index, want, false);
            return copy.method_7947();
        }

        @Override
        public boolean isResourceBlank() {
            return handler.getStackInSlot(index).method_7960();
        }

        @Override
        public ItemVariant getResource() {
            return ItemVariant.of(handler.getStackInSlot(index));
        }

        @Override
        public long getAmount() {
            return handler.getStackInSlot(index).method_7947();
        }

        @Override
        public long getCapacity() {
            return handler.getSlotLimit(index);
        }
    }
}
