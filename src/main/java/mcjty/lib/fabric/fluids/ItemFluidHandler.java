/*
 * Wraps a class_1799 stack as a single-tank IFluidHandlerItem. It puts the stack in a private
 * one-slot item storage and asks Fabric's FluidStorage.ITEM lookup for that slot's fluid storage.
 * Each query and transfer looks the storage up again through the context, so it sees the current
 * stack. Fills and drains convert millibuckets to droplets and run in a fresh outer transaction
 * that is committed only for an executing action. Any container change the item storage makes is
 * written to Slot.stack, which getContainer returns.
 */
package mcjty.lib.fabric.fluids;

import mcjty.lib.fabric.fluids.capability.IFluidHandlerItem;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;

public class ItemFluidHandler implements IFluidHandlerItem {
    /**
     * Holds the current container stack; committed fluid moves reassign its stack field rather
     * than keep the stack passed in.
     */
    private final Slot slot;
    private final ContainerItemContext context;

    public ItemFluidHandler(class_1799 stack) {
        this.slot = new Slot(stack);
        // The context reads and writes the item only through slot, so committed changes land in
        // slot.stack.
        this.context = ContainerItemContext.ofSingleSlot(slot);
    }

    private Storage<FluidVariant> storage() {
        // Null when the item has no fluid storage; callers treat that as zero tanks.
        return context.find(FluidStorage.ITEM);
    }

    @Override
    public class_1799 getContainer() {
        return slot.stack;
    }

    @Override
    public int getTanks() {
        return storage() == null ? 0 : 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        var storage = storage();
        if (storage == null || tank != 0) {
            return FluidStack.EMPTY;
        }
        // Returns the first non-empty view holding at least one whole millibucket after
        // dropletsToMb; views with less are skipped.
        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            int amount = FluidType.dropletsToMb(view.getAmount());
            if (amount > 0) {
                return FluidStack.fromVariant(view.getResource(), amount);
            }
        }
        return FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int tank) {
        var storage = storage();
        if (storage == null || tank != 0) {
            return 0;
        }
        long capacity = 0;
        // Sums every view, empty ones included, in droplets before a single conversion to
        // millibuckets.
        for (StorageView<FluidVariant> view : storage) {
            capacity += view.getCapacity();
        }
        return FluidType.dropletsToMb(capacity);
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // The tank index is ignored; a fluid is valid when a simulated fill would accept any of
        // it.
        return fill(stack, FluidAction.SIMULATE) > 0;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        var storage = storage();
        if (storage == null || resource.isEmpty()) {
            return 0;
        }

        // openOuter needs no other transaction open on this thread; closing without commit aborts,
        // so SIMULATE reports the amount but leaves the item unchanged.
        try (Transaction transaction = Transaction.openOuter()) {
            long inserted = storage.insert(resource.toVariant(), FluidType.mbToDroplets(resource.getAmount()), transaction);
            if (action.execute()) {
                transaction.commit();
            }
            return FluidType.dropletsToMb(inserted);
        }
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        var storage = storage();
        if (storage == null || resource.isEmpty()) {
            return FluidStack.EMPTY;
        }

        try (Transaction transaction = Transaction.openOuter()) {
            long extracted = storage.extract(resource.toVariant(), FluidType.mbToDroplets(resource.getAmount()), transaction);
            if (action.execute()) {
                transaction.commit();
            }
            int extractedMb = FluidType.dropletsToMb(extracted);
            // Always carries the requested fluid, with the amount actually extracted, which may be
            // zero.
            return FluidStack.fromVariant(resource.toVariant(), extractedMb);
        }
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack contained = getFluidInTank(0);
        if (contained.isEmpty()) {
            return FluidStack.EMPTY;
        }

        // Requests contained's fluid at min(maxDrain, held amount); e.g. 1000 mb held and maxDrain
        // 250 asks drain for 250 mb.
        return drain(new FluidStack(contained, Math.min(maxDrain, contained.getAmount())), action);
    }

    /**
     * One-slot item storage with rollback from SnapshotParticipant: each change calls
     * updateSnapshots before reassigning stack, and an aborted transaction puts the recorded value
     * back through readSnapshot.
     */
    private static final class Slot extends SnapshotParticipant<class_1799> implements SingleSlotStorage<ItemVariant> {
        private class_1799 stack;

        private Slot(class_1799 stack) {
            this.stack = stack;
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            if (maxAmount <= 0) {
                return 0;
            }

            // An empty slot takes up to method_7882 of the incoming item.
            if (stack.method_7960()) {
                long inserted = Math.min(maxAmount, resource.getItem().method_7882());
                updateSnapshots(transaction);
                stack = resource.toStack((int) inserted);
                return inserted;
            }

            if (!resource.matches(stack)) {
                return 0;
            }

            // A matching stack grows by at most method_7914 minus method_7947; e.g. 16 and 10 with
            // maxAmount 8 inserts 6.
            long inserted = Math.min(maxAmount, stack.method_7914() - stack.method_7947());
            if (inserted <= 0) {
                return 0;
            }

            // Recorded before reassignment so an abort restores the earlier stack; the no-space
            // case returns first and adds no snapshot.
            updateSnapshots(transaction);
            stack = stack.method_7972();
            stack.method_7933((int) inserted);
            return inserted;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            if (maxAmount <= 0 || !resource.matches(stack)) {
                return 0;
            }

            long extracted = Math.min(maxAmount, stack.method_7947());
            updateSnapshots(transaction);
            stack = stack.method_7972();
            stack.method_7934((int) extracted);
            // A stack that ends up method_7960 is replaced by the shared field_8037 constant.
            if (stack.method_7960()) {
                stack = class_1799.field_8037;
            }
            return extracted;
        }

        @Override
        public boolean isResourceBlank() {
            return stack.method_7960();
        }

        @Override
        public ItemVariant getResource() {
            return ItemVariant.of(stack);
        }

        @Override
        public long getAmount() {
            return stack.method_7947();
        }

        @Override
        public long getCapacity() {
            // Reports 64 for an empty slot, otherwise the stack's method_7914 value.
            return stack.method_7960() ? 64 : stack.method_7914();
        }

        @Override
        protected class_1799 createSnapshot() {
            return stack.method_7972();
        }

        @Override
        protected void readSnapshot(class_1799 snapshot) {
            this.stack = snapshot;
        }
    }
}
