/*
 * Exposes an IFluidHandler as a Fabric slotted fluid storage with one slot per tank, counted at
 * construction. Transfers are applied to the handler immediately in millibuckets. Rollback comes
 * from SnapshotParticipant: createSnapshot records each tank before the first change in a
 * transaction, and readSnapshot puts back any differing tank when it aborts. Wrappers are shared
 * per handler through a weakly keyed, weakly valued cache, so while both are reachable one
 * wrapper, and one snapshot state, serves each handler.
 */
package mcjty.lib.fabric.fluids.capability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import mcjty.lib.fabric.fluids.FluidStack;
import mcjty.lib.fabric.fluids.FluidType;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

public class FluidHandlerStorage extends SnapshotParticipant<FluidHandlerStorage.TanksSnapshot>
        implements SlottedStorage<FluidVariant> {
    /**
     * Weak keys through WeakHashMap and weak values through WeakReference keep neither side alive;
     * of() does all access under the map's lock.
     */
    private static final Map<IFluidHandler, WeakReference<FluidHandlerStorage>> CACHE =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final IFluidHandler handler;
    private final List<SingleSlotStorage<FluidVariant>> tanks;

    private FluidHandlerStorage(IFluidHandler handler) {
        this.handler = handler;
        // The tank count is read only here; later changes in handler.getTanks() do not add or
        // remove slots.
        List<SingleSlotStorage<FluidVariant>> views = new ArrayList<>(handler.getTanks());
        for (int i = 0; i < handler.getTanks(); i++) {
            views.add(new TankView(i));
        }
        this.tanks = List.copyOf(views);
    }

    public static FluidHandlerStorage of(IFluidHandler handler) {
        synchronized (CACHE) {
            WeakReference<FluidHandlerStorage> ref = CACHE.get(handler);
            // A cleared WeakReference counts as missing and is replaced by a new wrapper.
            FluidHandlerStorage storage = ref == null ? null : ref.get();
            if (storage == null) {
                storage = new FluidHandlerStorage(handler);
                CACHE.put(handler, new WeakReference<>(storage));
            }
            return storage;
        }
    }

    /**
     * Builds a wrapper outside the cache, so its snapshot state is separate from the one of()
     * returns; the boolean has no effect.
     */
    public FluidHandlerStorage(IFluidHandler handler, boolean unused) {
        this(handler);
    }

    static final class TanksSnapshot {
        /**
         * originals are the exact stacks the handler returned; contents are copies that keep those
         * values if the handler mutates the stacks in place.
         */
        final FluidStack[] originals;
        final FluidStack[] contents;

        TanksSnapshot(FluidStack[] originals, FluidStack[] contents) {
            this.originals = originals;
            this.contents = contents;
        }
    }

    @Override
    protected TanksSnapshot createSnapshot() {
        int size = handler.getTanks();
        FluidStack[] originals = new FluidStack[size];
        FluidStack[] contents = new FluidStack[size];
        for (int i = 0; i < size; i++) {
            originals[i] = handler.getFluidInTank(i);
            contents[i] = originals[i].copy();
        }
        return new TanksSnapshot(originals, contents);
    }

    private static boolean sameContents(FluidStack a, FluidStack b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() && b.isEmpty();
        }
        return a.isFluidEqual(b) && a.getAmount() == b.getAmount();
    }

    private boolean unchanged(TanksSnapshot snapshot, int tank) {
        // Unchanged only if the handler still returns the same stack object and that object still
        // matches its copy; e.g. 500 mb grown in place to 1000 mb fails the second test.
        return handler.getFluidInTank(tank) == snapshot.originals[tank]
                && sameContents(snapshot.originals[tank], snapshot.contents[tank]);
    }

    @Override
    protected void readSnapshot(TanksSnapshot snapshot) {
        // Only tanks present both in the snapshot and now are compared per tank.
        int tanks = Math.min(snapshot.originals.length, handler.getTanks());
        if (handler instanceof IRestorableFluidHandler restorable) {
            for (int i = 0; i < tanks; i++) {
                if (!unchanged(snapshot, i)) {
                    // Writes back exactly the changed tanks, each as a fresh copy so the
                    // snapshot's own stacks are not handed out.
                    restorable.restoreTank(i, snapshot.contents[i].copy());
                }
            }
            return;
        }

        boolean anyChanged = false;
        for (int i = 0; i < tanks; i++) {
            anyChanged |= !unchanged(snapshot, i);
        }
        if (!anyChanged) {
            return;
        }

        // Not restorable per tank: empty the handler and refill it from the snapshot.
        for (int i = 0; i < handler.getTanks(); i++) {
            // Each tank is drained of its current contents under the handler's usual rules, then
            // refilled from contents in order, so the handler decides where each fluid lands.
            handler.drain(handler.getFluidInTank(i).copy(), IFluidHandler.FluidAction.EXECUTE);
        }
        for (FluidStack content : snapshot.contents) {
            if (!content.isEmpty()) {
                handler.fill(content.copy(), IFluidHandler.FluidAction.EXECUTE);
            }
        }
    }

    @Override
    public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        // When dropletsToMb gives 0 or less, nothing moves.
        int mb = FluidType.dropletsToMb(maxAmount);
        if (mb <= 0) {
            return 0;
        }

        // Simulating first keeps a transfer that would move nothing from registering a snapshot
        // with the transaction.
        int simulated = handler.fill(FluidStack.fromVariant(resource, mb), IFluidHandler.FluidAction.SIMULATE);
        if (simulated <= 0) {
            return 0;
        }

        updateSnapshots(transaction);
        // Applied to the handler at once; only an abort undoes it, through readSnapshot.
        int filled = handler.fill(FluidStack.fromVariant(resource, mb), IFluidHandler.FluidAction.EXECUTE);
        return FluidType.mbToDroplets(filled);
    }

    @Override
    public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        int mb = FluidType.dropletsToMb(maxAmount);
        if (mb <= 0) {
            return 0;
        }

        FluidStack simulated = handler.drain(FluidStack.fromVariant(resource, mb), IFluidHandler.FluidAction.SIMULATE);
        if (simulated.isEmpty()) {
            return 0;
        }

        updateSnapshots(transaction);
        FluidStack drained = handler.drain(FluidStack.fromVariant(resource, mb), IFluidHandler.FluidAction.EXECUTE);
        return drained.isEmpty() ? 0 : FluidType.mbToDroplets(drained.getAmount());
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        return new ArrayList<StorageView<FluidVariant>>(tanks).iterator();
    }

    @Override
    public int getSlotCount() {
        return tanks.size();
    }

    @Override
    public SingleSlotStorage<FluidVariant> getSlot(int slot) {
        // Out-of-range slots throw from List.get.
        return tanks.get(slot);
    }

    /**
     * Reads query this view's tank index, while insert and extract go through the whole wrapper,
     * so the handler chooses the tank and the shared snapshot covers the change.
     */
    private class TankView implements SingleSlotStorage<FluidVariant> {
        private final int tank;

        private TankView(int tank) {
            this.tank = tank;
        }

        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            return FluidHandlerStorage.this.insert(resource, maxAmount, transaction);
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            return FluidHandlerStorage.this.extract(resource, maxAmount, transaction);
        }

        @Override
        public boolean isResourceBlank() {
            return FluidHandlerStorage.this.handler.getFluidInTank(tank).isEmpty();
        }

        @Override
        public FluidVariant getResource() {
            return FluidHandlerStorage.this.handler.getFluidInTank(tank).toVariant();
        }

        @Override
        public long getAmount() {
            return FluidType.mbToDroplets(FluidHandlerStorage.this.handler.getFluidInTank(tank).getAmount());
        }

        @Override
        public long getCapacity() {
            return FluidType.mbToDroplets(FluidHandlerStorage.this.handler.getTankCapacity(tank));
        }
    }
}
