/*
 * Holds a single int energy amount bounded by a capacity and by per-call receive and extract
 * limits, and exposes it through two APIs: direct simulate-or-commit calls and transaction-based
 * insert and extract. The direct methods change energy at once and run the change callback
 * immediately. The transactional methods save a snapshot before changing energy, so an aborted
 * transaction restores the earlier amount through readSnapshot, and the callback fires only on the
 * final commit. NBT persistence stores only the energy amount as an int tag.
 */
package mcjty.lib.fabric.energy;

import mcjty.lib.fabric.common.util.INBTSerializable;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_2497;
import net.minecraft.class_2520;

import team.reborn.energy.api.EnergyStorage;

/**
 * Energy storage implementing both our {@link IEnergyStorage} API and the transaction-based
 * {@link EnergyStorage}.
 */
public class BaseEnergyStorage extends SnapshotParticipant<Integer> implements IEnergyStorage, EnergyStorage, INBTSerializable<class_2520> {

    /**
     * Run after each change to the stored energy; may be null, in which case changed() does
     * nothing.
     */
    private final Runnable onContentsChanged;

    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;
    protected int energy;

    public BaseEnergyStorage(int capacity, Runnable onContentsChanged) {
        // With no separate limits, one call may move up to the full capacity in either direction,
        // and the store starts empty.
        this(capacity, capacity, capacity, 0, onContentsChanged);
    }

    public BaseEnergyStorage(int capacity, int maxReceive, int maxExtract, Runnable onContentsChanged) {
        this(capacity, maxReceive, maxExtract, 0, onContentsChanged);
    }

    public BaseEnergyStorage(int capacity, int maxReceive, int maxExtract, int energy, Runnable onContentsChanged) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        // Initial energy is clamped into 0..capacity; with capacity 1000, energy 1500 becomes 1000
        // and energy -5 becomes 0.
        this.energy = Math.max(0, Math.min(capacity, energy));
        this.onContentsChanged = onContentsChanged;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (!canReceive()) {
            return 0;
        }
        // Accepted amount is the smallest of free space, this storage's own limit and the caller's
        // request; capacity 1000, energy 900, limit 200, request 500 gives 100.
        int energyReceived = Math.min(capacity - energy, Math.min(this.maxReceive, maxReceive));
        // A simulation or a zero transfer leaves energy untouched and fires no callback.
        if (!simulate && energyReceived != 0) {
            energy += energyReceived;
            changed();
        }
        return energyReceived;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        if (!canExtract()) {
            return 0;
        }
        // Extracted amount is the smallest of stored energy, this storage's own limit and the
        // request.
        int energyExtracted = Math.min(energy, Math.min(this.maxExtract, maxExtract));
        if (!simulate && energyExtracted != 0) {
            energy -= energyExtracted;
            changed();
        }
        return energyExtracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return this.maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return this.maxReceive > 0;
    }

    public void setEnergyStored(int energy) {
        // Stored as given, without clamping to 0..capacity.
        this.energy = energy;
        changed();
    }

    public void setCapacity(int newCapacity) {
        this.capacity = newCapacity;
        // Shrinking capacity below the stored amount drops the excess; growing it leaves energy as
        // it is.
        if (energy > newCapacity) {
            energy = newCapacity;
        }
        changed();
    }

    private void changed() {
        if (onContentsChanged != null) {
            onContentsChanged.run();
        }
    }

    // EnergyStorage API (team.reborn.energy)

    @Override
    public boolean supportsInsertion() {
        return canReceive();
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        // The minimum is taken in long and then cast, so it fits in an int; a non-positive
        // maxReceive yields zero or less, which is returned as 0.
        int inserted = (int) Math.min(Math.min(maxReceive, capacity - energy), maxAmount);
        if (inserted > 0) {
            // The snapshot must be saved before energy changes so a rollback restores the
            // pre-insert amount.
            updateSnapshots(transaction);
            energy += inserted;
        }
        return Math.max(inserted, 0);
    }

    @Override
    public boolean supportsExtraction() {
        return canExtract();
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        // Mirrors insert: limited by maxExtract, stored energy and the request.
        int extracted = (int) Math.min(Math.min(maxExtract, energy), maxAmount);
        if (extracted > 0) {
            updateSnapshots(transaction);
            energy -= extracted;
        }
        return Math.max(extracted, 0);
    }

    @Override
    public long getAmount() {
        return energy;
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    // SnapshotParticipant

    @Override
    protected Integer createSnapshot() {
        // Only energy is snapshotted; capacity and limits are not rolled back.
        return energy;
    }

    @Override
    protected void readSnapshot(Integer snapshot) {
        energy = snapshot;
    }

    @Override
    protected void onFinalCommit() {
        // Fires once when the outermost transaction commits, not per insert or extract.
        changed();
    }

    @Override
    public class_2520 serializeNBT() {
        return class_2497.method_23247(energy);
    }

    @Override
    public void deserializeNBT(class_2520 tag) {
        // A tag that is not an int tag is ignored and energy stays unchanged; an int tag's value
        // is stored without clamping.
        if (tag instanceof class_2497 intTag) {
            energy = intTag.method_10701();
        }
    }
}
