/*
 * Presents a Fabric fluid Storage as an IFluidHandler measured in millibuckets. The tank list is
 * rebuilt on every call from the storage's slots or its iterator, so indices follow the storage's
 * current order. Fills and drains run in an outer transaction committed only on execute.
 * moveWholeMillibuckets keeps each move to whole millibuckets, so the droplets moved match the
 * millibuckets reported.
 */
package mcjty.lib.fabric.fluids.capability;

import java.util.ArrayList;
import java.util.List;

import mcjty.lib.fabric.fluids.FluidStack;
import mcjty.lib.fabric.fluids.FluidType;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public class StorageFluidHandler implements IFluidHandler {
    private final Storage<FluidVariant> storage;

    public StorageFluidHandler(Storage<FluidVariant> storage) {
        this.storage = storage;
    }

    private List<StorageView<FluidVariant>> views() {
        List<StorageView<FluidVariant>> list = new ArrayList<>();
        // Slotted storages are listed by slot index, empty slots included; others give whatever
        // views their iterator yields.
        if (storage instanceof SlottedStorage<FluidVariant> slotted) {
            for (int i = 0; i < slotted.getSlotCount(); i++) {
                list.add(slotted.getSlot(i));
            }
            return list;
        }
        for (StorageView<FluidVariant> view : storage) {
            list.add(view);
        }
        return list;
    }

    @Override
    public int getTanks() {
        return views().size();
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        List<StorageView<FluidVariant>> views = views();
        // An out-of-range index returns EMPTY instead of throwing.
        if (tank < 0 || tank >= views.size()) {
            return FluidStack.EMPTY;
        }
        StorageView<FluidVariant> view = views.get(tank);
        if (view.isResourceBlank()) {
            return FluidStack.EMPTY;
        }
        int amount = FluidType.dropletsToMb(view.getAmount());
        // A view holding less than one whole millibucket after dropletsToMb reads as empty.
        if (amount <= 0) {
            return FluidStack.EMPTY;
        }
        return FluidStack.fromVariant(view.getResource(), amount);
    }

    @Override
    public int getTankCapacity(int tank) {
        List<StorageView<FluidVariant>> views = views();
        if (tank < 0 || tank >= views.size()) {
            return 0;
        }
        return FluidType.dropletsToMb(views.get(tank).getCapacity());
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // The tank index is not used; the check is a simulated fill into the whole storage.
        return fill(stack, FluidAction.SIMULATE) > 0;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) {
            return 0;
        }
        FluidVariant variant = resource.toVariant();
        // openOuter needs no transaction already open on this thread; leaving without commit
        // aborts, which is how SIMULATE discards the move.
        try (Transaction tx = Transaction.openOuter()) {
            long droplets = moveWholeMillibuckets(true, variant, FluidType.mbToDroplets(resource.getAmount()), tx);
            if (action.execute()) {
                tx.commit();
            }
            return FluidType.dropletsToMb(droplets);
        }
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) {
            return FluidStack.EMPTY;
        }
        FluidVariant variant = resource.toVariant();
        try (Transaction tx = Transaction.openOuter()) {
            long droplets = moveWholeMillibuckets(false, variant, FluidType.mbToDroplets(resource.getAmount()), tx);
            if (action.execute()) {
                tx.commit();
            }
            int mb = FluidType.dropletsToMb(droplets);
            // Returns the requested fluid with the whole millibuckets actually removed, possibly
            // zero.
            return FluidStack.fromVariant(variant, mb);
        }
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (maxDrain <= 0) {
            return FluidStack.EMPTY;
        }
        // Only the first non-empty view is used: its fluid is drained up to maxDrain mb from the
        // whole storage, which may take from several views holding that fluid.
        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            FluidVariant variant = view.getResource();
            return drain(FluidStack.fromVariant(variant, maxDrain), action);
        }
        return FluidStack.EMPTY;
    }

    // Moves fluid in whole millibuckets only (81 droplets each): if the storage moves a
    // partial millibucket, the move is rolled back and retried with the amount rounded down.
    private long moveWholeMillibuckets(boolean insert, FluidVariant variant, long droplets, TransactionContext outer) {
        long whole;
        try (Transaction attempt = outer.openNested()) {
            long moved = insert
                    ? storage.insert(variant, droplets, attempt)
                    : storage.extract(variant, droplets, attempt);
            // Rounds down to a multiple of DROPLETS_PER_MB; e.g. with D droplets per millibucket,
            // moved = 2·D + 10 gives whole = 2·D.
            whole = moved - moved % FluidType.DROPLETS_PER_MB;
            if (moved == whole) {
                attempt.commit();
                return whole;
            }
        }
        // Leaving the first attempt without commit rolled it back; if not even one millibucket
        // moved, nothing is retried.
        if (whole == 0) {
            return 0;
        }
        try (Transaction retry = outer.openNested()) {
            long moved = insert
                    ? storage.insert(variant, whole, retry)
                    : storage.extract(variant, whole, retry);
            // If the storage moves a different amount for the rounded request, this retry is
            // rolled back too and the call reports 0.
            if (moved != whole) {
                return 0;
            }
            retry.commit();
            return whole;
        }
    }
}
