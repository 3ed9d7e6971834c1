package mcjty.lib.fabric.fluids;

import mcjty.lib.fabric.fluids.capability.IFluidHandler;

/**
 * A single fluid tank, with capacity/validity queries and fill/drain operations.
 */
public interface IFluidTank {

    FluidStack getFluid();

    int getFluidAmount();

    int getCapacity();

    boolean isFluidValid(FluidStack stack);

    int fill(FluidStack resource, IFluidHandler.FluidAction action);

    FluidStack drain(int maxDrain, IFluidHandler.FluidAction action);

    /** Drain up to {@code resource.getAmount()} mB of exactly that fluid. */
    FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action);
}
