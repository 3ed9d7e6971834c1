/*
 * Slot-indexed item inventory contract: callers read, insert and extract by slot, and simulate
 * lets them ask what would happen; insert returns what did not fit.
 */
package mcjty.lib.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1799;

/**
 * Replacement for {@code net.neoforged.neoforge.items.IItemHandler}.
 */
public interface IItemHandler {
    int getSlots();

    @Nonnull
    class_1799 getStackInSlot(int slot);

    @Nonnull
    class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate);

    @Nonnull
    class_1799 extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, @Nonnull class_1799 stack);
}
