/*
 * Presents a Fabric item Storage through the slot-indexed item handler interface. Every call
 * rebuilds the list of storage views, so slot indices and the slot count reflect the storage at
 * that moment, in slot order for slotted storages and in iteration order otherwise. Each insert
 * and extract runs in its own outer transaction, which is committed only when not simulating; an
 * uncommitted one is aborted when the try block closes it.
 */
package mcjty.lib.fabric.items;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;

/**
 * Adapter in the other direction from {@link ItemHandlerStorage}: wraps a
 * Fabric {@link Storage}{@code <ItemVariant>} as an {@link IItemHandler}.
 * Each storage view is treated as one slot.
 *
 * <p>Each call opens its own short-lived outer transaction, which is committed
 * unless {@code simulate} is set.</p>
 */
public class StorageItemHandler implements IItemHandler {
    private final Storage<ItemVariant> storage;

    public StorageItemHandler(Storage<ItemVariant> storage) {
        this.storage = storage;
    }

    /**
     * For a non-slotted storage, an index keeps its meaning only while the storage's iteration
     * order stays the same.
     */
    private List<StorageView<ItemVariant>> views() {
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            List<StorageView<ItemVariant>> list = new ArrayList<>(slotted.getSlotCount());
            for (int i = 0; i < slotted.getSlotCount(); i++) {
                list.add(slotted.getSlot(i));
            }
            return list;
        } else {
            List<StorageView<ItemVariant>> list = new ArrayList<>();
            for (StorageView<ItemVariant> view : storage) {
                list.add(view);
            }
            return list;
        }
    }

    @Override
    public int getSlots() {
        return views().size();
    }

    @Override
    @Nonnull
    public class_1799 getStackInSlot(int slot) {
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            return class_1799.field_8037;
        }
        StorageView<ItemVariant> view = views.get(slot);
        if (view.isResourceBlank() || view.getAmount() <= 0) {
            return class_1799.field_8037;
        }
        // Amounts above int range are clamped to Integer.MAX_VALUE.
        return view.getResource().toStack((int) Math.min(view.getAmount(), Integer.MAX_VALUE));
    }

    @Override
    @Nonnull
    public class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate) {
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            return stack;
        }
        StorageView<ItemVariant> view = views.get(slot);
        // Only single-slot views accept insertion here; with any other view the whole stack comes
        // back as remainder.
        if (!(view instanceof SingleSlotStorage<ItemVariant> single)) {
            return stack;
        }
        ItemVariant variant = ItemVariant.of(stack);
        // Transaction.openOuter throws if a transaction is already open on this thread, so this
        // method must not be called from inside one.
        try (Transaction tx = Transaction.openOuter()) {
            long inserted = single.insert(variant, stack.method_7947(), tx);
            if (!simulate) {
                tx.commit();
            }
            if (inserted >= stack.method_7947()) {
                return class_1799.field_8037;
            }
            // Example: inserting 10 when the view accepts 4 returns a copy of the stack with 6.
            return stack.method_46651(stack.method_7947() - (int) inserted);
        }
    }

    @Override
    @Nonnull
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) {
            return class_1799.field_8037;
        }
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            return class_1799.field_8037;
        }
        StorageView<ItemVariant> view = views.get(slot);
        if (view.isResourceBlank()) {
            return class_1799.field_8037;
        }
        ItemVariant variant = view.getResource();
        // Extraction is capped at one max-size stack of the slot's resource, so asking for 100 of
        // a 64-stack item extracts at most 64.
        int want = Math.min(amount, variant.toStack().method_7914());
        try (Transaction tx = Transaction.openOuter()) {
            long extracted = view.extract(variant, want, tx);
            if (!simulate) {
                tx.commit();
            }
            if (extracted <= 0) {
                return class_1799.field_8037;
            }
            return variant.toStack((int) extracted);
        }
    }

    @Override
    public int getSlotLimit(int slot) {
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            return 0;
        }
        // Capacity beyond int range is clamped; an out-of-range slot reports 0.
        return (int) Math.min(views.get(slot).getCapacity(), Integer.MAX_VALUE);
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull class_1799 stack) {
        // Runs a full simulated insert, so the same outer-transaction rule as insertItem applies
        // here.
        if (stack.method_7960()) {
            return false;
        }
        // Valid if a simulated insert would accept at least part of the stack.
        return insertItem(slot, stack, true).method_7947() < stack.method_7947();
    }
}
