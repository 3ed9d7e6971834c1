/*
 * Adapts a team-reborn EnergyStorage, whose amounts are longs, to the int-based IEnergyStorage.
 * Each transfer opens an outer transaction and rolls it back on close when it is simulated.
 */
package mcjty.lib.fabric.energy;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

import team.reborn.energy.api.EnergyStorage;

/**
 * An {@link IEnergyStorage} over a team-reborn {@link EnergyStorage}. Every transfer runs in
 * its own transaction, which is committed unless the transfer is simulated.
 */
public class RebornEnergyHandler implements IEnergyStorage {

    private final EnergyStorage storage;

    public RebornEnergyHandler(EnergyStorage storage) {
        this.storage = storage;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Zero or negative requests return 0 without opening a transaction.
        if (maxReceive <= 0) {
            return 0;
        }
        // Closing the transaction without a commit aborts it, which undoes the simulated transfer.
        try (Transaction tx = Transaction.openOuter()) {
            long inserted = storage.insert(maxReceive, tx);
            if (!simulate) {
                tx.commit();
            }
            // The cast fits, since the storage moves no more than the int maxReceive it was asked
            // for.
            return (int) inserted;
        }
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        if (maxExtract <= 0) {
            return 0;
        }
        try (Transaction tx = Transaction.openOuter()) {
            long extracted = storage.extract(maxExtract, tx);
            if (!simulate) {
                tx.commit();
            }
            return (int) extracted;
        }
    }

    @Override
    public int getEnergyStored() {
        // Clamped before the cast: for example, 3,000,000,000 stored reads as 2,147,483,647 rather
        // than wrapping negative.
        return (int) Math.min(Integer.MAX_VALUE, storage.getAmount());
    }

    @Override
    public int getMaxEnergyStored() {
        return (int) Math.min(Integer.MAX_VALUE, storage.getCapacity());
    }

    @Override
    public boolean canExtract() {
        return storage.supportsExtraction();
    }

    @Override
    public boolean canReceive() {
        return storage.supportsInsertion();
    }
}
