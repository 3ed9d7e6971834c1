/*
 * Binds one stack to its IEnergyItem and hands out IEnergyStorage views over that pair. Each
 * energyStorage call builds a fresh anonymous view whose methods pass the bound stack to the
 * matching IEnergyItem method, so the item holds all the energy rules and the view only supplies
 * the stack.
 */
package mcjty.lib.varia;

import mcjty.lib.fabric.energy.IEnergyStorage;

import net.minecraft.class_1799;

/**
 * The energy of one stack of an {@link IEnergyItem}, as an {@link IEnergyStorage} that
 * forwards every operation to the item.
 */
public class ItemCapabilityProvider {

    private final class_1799 stack;
    private final IEnergyItem item;

    public ItemCapabilityProvider(class_1799 stack, IEnergyItem item) {
        this.stack = stack;
        this.item = item;
    }

    public IEnergyStorage energyStorage() {
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                return item.receiveEnergy(stack, maxReceive, simulate);
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                return item.extractEnergy(stack, maxExtract, simulate);
            }

            @Override
            public int getEnergyStored() {
                return item.getEnergyStored(stack);
            }

            @Override
            public int getMaxEnergyStored() {
                return item.getMaxEnergyStored(stack);
            }

            // Both directions are reported as allowed; any limit comes from what the item's
            // receiveEnergy and extractEnergy return.
            @Override
            public boolean canExtract() {
                return true;
            }

            @Override
            public boolean canReceive() {
                return true;
            }
        };
    }
}
