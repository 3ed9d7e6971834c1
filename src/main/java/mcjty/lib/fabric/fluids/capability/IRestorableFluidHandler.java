/*
 * Fluid handler that can overwrite one tank directly; FluidHandlerStorage uses this to roll back
 * aborts.
 */
package mcjty.lib.fabric.fluids.capability;

import javax.annotation.Nonnull;

import mcjty.lib.fabric.fluids.FluidStack;

public interface IRestorableFluidHandler extends IFluidHandler {
    void restoreTank(int tank, @Nonnull FluidStack fluid);
}
