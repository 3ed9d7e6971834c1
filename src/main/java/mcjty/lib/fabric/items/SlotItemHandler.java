/*
 * Screen slot backed by an item handler and one of its indices instead of by a container. Reads,
 * placement checks, limits and removals are forwarded to the handler. The zero-sized container is
 * given to the superclass only to satisfy its constructor.
 */
package mcjty.lib.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class SlotItemHandler extends class_1735 {
    private static final class_1263 EMPTY_INVENTORY = new class_1277(0);
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(EMPTY_INVENTORY, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    public int getSlotIndex() {
        return index;
    }

    @Override
    public boolean method_7680(@Nonnull class_1799 stack) {
        if (stack.method_7960())
            return false;

        return itemHandler.isItemValid(index, stack);
    }

    @Override
    @Nonnull
    public class_1799 method_7677() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void method_7673(@Nonnull class_1799 stack) {
        // For a handler without setStackInSlot the write is skipped, but method_7668 still runs
        // either way.
        if (itemHandler instanceof IItemHandlerModifiable) {
            ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        }
        method_7668();
    }

    @Override
    public void method_7670(@Nonnull class_1799 newStack, @Nonnull class_1799 oldStack) {
    }

    @Override
    public int method_7675() {
        return itemHandler.getSlotLimit(index);
    }

    @Override
    public int method_7676(@Nonnull class_1799 stack) {
        // Counts how much of a full-size stack of this item the slot could take when empty: the
        // slot is cleared, a full-size copy is insert-simulated, and the old stack is put back.
        // Example: a max stack of 64 with a handler that accepts 16 leaves a remainder of 48, so
        // the answer is 16.
        class_1799 noLimitStack = stack.method_46651(stack.method_7914());
        class_1799 currentStack = itemHandler.getStackInSlot(index);
        if (itemHandler instanceof IItemHandlerModifiable handlerModifiable) {
            handlerModifiable.setStackInSlot(index, class_1799.field_8037);

            class_1799 remainder = itemHandler.insertItem(index, noLimitStack, true);

            handlerModifiable.setStackInSlot(index, currentStack);

            return noLimitStack.method_7947() - remainder.method_7947();
        } else {
            // Without setStackInSlot the slot cannot be cleared, so the answer is the current
            // count plus what a simulated insert would add on top.
            class_1799 remainder = itemHandler.insertItem(index, noLimitStack, true);
            int current = currentStack.method_7947();
            int added = noLimitStack.method_7947() - remainder.method_7947();
            return current + added;
        }
    }

    @Override
    public boolean method_7674(@Nonnull class_1657 playerIn) {
        // Pickup is allowed only if a simulated extraction of one item returns something.
        return !itemHandler.extractItem(index, 1, true).method_7960();
    }

    @Nonnull
    @Override
    public class_1799 method_7671(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}
