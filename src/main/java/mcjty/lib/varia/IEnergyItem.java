package mcjty.lib.varia;

import net.minecraft.class_1799;

/**
 * An item that stores energy in its stacks. Each operation acts on the one stack given.
 */
public interface IEnergyItem {

    /** @return the energy that was, or would be, added to {@code stack} */
    int receiveEnergy(class_1799 stack, int maxReceive, boolean simulate);

    /** @return the energy that was, or would be, taken from {@code stack} */
    int extractEnergy(class_1799 stack, int maxExtract, boolean simulate);

    int getEnergyStored(class_1799 stack);

    int getMaxEnergyStored(class_1799 stack);
}
