/*
 * Adapts a class_1263 object to IItemHandlerModifiable. Slot count, reads, validity and slot limit
 * are forwarded straight to the wrapped object. insertItem and extractItem work out how much fits
 * into or leaves a slot, and unless simulate is set they write the result back and then call
 * method_5431. Simulated calls do the same arithmetic without writing.
 */
package mcjty.lib.fabric.items.wrapper;

import javax.annotation.Nonnull;

import mcjty.lib.fabric.items.IItemHandlerModifiable;
import mcjty.lib.fabric.items.ItemHandlerHelper;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * A standard Forge-style item handler wrapper around a vanilla container.
 */
public class InvWrapper implements IItemHandlerModifiable
{
    /**
     * Every method reads and writes this object directly, and getInv hands the same object out.
     */
    private final class_1263 inv;

    public InvWrapper(class_1263 inv)
    {
        this.inv = inv;
    }

    public class_1263 getInv()
    {
        return inv;
    }

    @Override
    public int getSlots()
    {
        return inv.method_5439();
    }

    @Override
    @Nonnull
    public class_1799 getStackInSlot(int slot)
    {
        return inv.method_5438(slot);
    }

    @Override
    public void setStackInSlot(int slot, @Nonnull class_1799 stack)
    {
        inv.method_5447(slot, stack);
        // Each write in this class is followed by method_5431, here and in both transfer methods.
        inv.method_5431();
    }

    @Override
    @Nonnull
    public class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate)
    {
        // An empty stack inserts nothing and yields field_8037.
        if (stack.method_7960())
            return class_1799.field_8037;
        // A stack that method_5437 rejects for this slot comes back whole.
        if (!inv.method_5437(slot, stack))
            return stack;

        class_1799 existing = inv.method_5438(slot);

        // With method_5444 and method_7914 both 64, an existing method_7947 of 60 leaves limit 4.
        // A stack whose method_7947 is 10 then inserts 4 and gets back a copy sized 6.
        int limit = Math.min(inv.method_5444(), stack.method_7914());

        if (!existing.method_7960())
        {
            if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                return stack;

            limit -= existing.method_7947();
        }

        // A slot already at or past its limit accepts nothing.
        if (limit <= 0)
            return stack;

        boolean reachedLimit = stack.method_7947() > limit;
        final int inserted = reachedLimit ? limit : stack.method_7947();

        if (!simulate)
        {
            if (existing.method_7960())
            {
                inv.method_5447(slot, ItemHandlerHelper.copyStackWithSize(stack, inserted));
            }
            else
            {
                // The existing object taken from the slot is grown by inserted through
                // method_7933, rather than being replaced.
                existing.method_7933(inserted);
            }
            inv.method_5431();
        }

        return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.method_7947() - limit) : class_1799.field_8037;
    }

    @Override
    @Nonnull
    public class_1799 extractItem(int slot, int amount, boolean simulate)
    {
        if (amount == 0)
            return class_1799.field_8037;

        class_1799 existing = inv.method_5438(slot);

        if (existing.method_7960())
            return class_1799.field_8037;

        // A request is capped by the slot stack's own method_7914.
        int toExtract = Math.min(amount, existing.method_7914());

        if (existing.method_7947() <= toExtract)
        {
            if (!simulate)
            {
                inv.method_5447(slot, class_1799.field_8037);
                inv.method_5431();
                // The removed object itself is returned after the slot is cleared. Simulation
                // returns method_7972 of it instead, so the returned object is not the one still
                // in the slot.
                return existing;
            }
            else
            {
                return existing.method_7972();
            }
        }
        else
        {
            if (!simulate)
            {
                // With existing 10 and amount 4, the slot receives a copy sized 6 and the caller
                // gets a copy sized 4.
                inv.method_5447(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.method_7947() - toExtract));
                inv.method_5431();
            }

            return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
        }
    }

    @Override
    public int getSlotLimit(int slot)
    {
        return inv.method_5444();
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull class_1799 stack)
    {
        return inv.method_5437(slot, stack);
    }
}
