/*
 * Presents the energy of the item in a ContainerItemContext as a team-reborn EnergyStorage. Each
 * call builds a one-item stack from the context's variant and hands it to the factory for an
 * IEnergyStorage. Queries just read that handler. insert and extract really change the copy, then
 * try to exchange one item in the context for the changed copy inside the caller's transaction.
 * Amounts are clamped to int range.
 */
package mcjty.lib.fabric.capabilities;

import java.util.function.Function;

import mcjty.lib.fabric.energy.IEnergyStorage;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1799;

import team.reborn.energy.api.EnergyStorage;

/**
 * The {@link EnergyStorage} behind {@link ContextItemEnergyBridge}.
 */
final class ContextItemEnergyStorage implements EnergyStorage {

    private final ContainerItemContext context;
    private final Function<class_1799, IEnergyStorage> factory;

    ContextItemEnergyStorage(ContainerItemContext context, Function<class_1799, IEnergyStorage> factory) {
        this.context = context;
        this.factory = factory;
    }

    private class_1799 copyOfOne() {
        // Only one item is copied even if the context holds more, so energy is handled per single
        // item.
        return context.getItemVariant().toStack(1);
    }

    private static int clamp(long amount) {
        // For example, 5,000,000,000 becomes 2147483647; negative amounts never get here because
        // notNegative rejects them first.
        return (int) Math.min(Integer.MAX_VALUE, amount);
    }

    @Override
    public boolean supportsInsertion() {
        IEnergyStorage handler = factory.apply(copyOfOne());
        return handler != null && handler.canReceive();
    }

    @Override
    public boolean supportsExtraction() {
        IEnergyStorage handler = factory.apply(copyOfOne());
        return handler != null && handler.canExtract();
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notNegative(maxAmount);
        // An empty context or a zero request returns 0 before any handler is built.
        if (context.getAmount() < 1 || maxAmount == 0) {
            return 0;
        }

        class_1799 copy = copyOfOne();
        IEnergyStorage handler = factory.apply(copy);
        if (handler == null) {
            return 0;
        }

        // The transfer is not simulated, so it changes the copy; the context only sees the change
        // through the exchange below.
        int accepted = handler.receiveEnergy(clamp(maxAmount), false);
        if (accepted <= 0) {
            return 0;
        }

        // Only counts if the changed copy could be exchanged back in
        if (context.exchange(ItemVariant.of(copy), 1, transaction) == 1) {
            // Exactly one item must be exchanged; otherwise the changed copy is dropped and 0
            // reported, leaving the context as it was.
            return accepted;
        } else {
            return 0;
        }
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notNegative(maxAmount);
        if (context.getAmount() < 1 || maxAmount == 0) {
            return 0;
        }

        class_1799 copy = copyOfOne();
        IEnergyStorage handler = factory.apply(copy);
        if (handler == null) {
            return 0;
        }

        int extracted = handler.extractEnergy(clamp(maxAmount), false);
        if (extracted <= 0) {
            return 0;
        }

        // Only counts if the changed copy could be exchanged back in
        if (context.exchange(ItemVariant.of(copy), 1, transaction) == 1) {
            // Aborting the transaction undoes the exchange, and with it this extraction.
            return extracted;
        } else {
            return 0;
        }
    }

    @Override
    public long getAmount() {
        // A fresh copy and handler are made on every call, so the value follows the context's
        // current item.
        IEnergyStorage handler = factory.apply(copyOfOne());
        if (handler != null) {
            return handler.getEnergyStored();
        } else {
            return 0;
        }
    }

    @Override
    public long getCapacity() {
        IEnergyStorage handler = factory.apply(copyOfOne());
        if (handler != null) {
            return handler.getMaxEnergyStored();
        } else {
            return 0;
        }
    }
}
