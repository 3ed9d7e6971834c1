package mcjty.lib.fabric.fluids.capability;

import javax.annotation.Nonnull;

import mcjty.lib.fabric.fluids.FluidStack;

/**
 * Replacement for {@code net.minecraftforge.fluids.capability.IFluidHandler}: a set of fluid
 * tanks that can be filled and drained, for real or as a simulation.
 */
public interface IFluidHandler {

    /** Whether a fill or drain really happens or is only simulated. */
    enum FluidAction {
        EXECUTE,
        SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }

        public boolean simulate() {
            return this == SIMULATE;
        }
    }

    int getTanks();

    @Nonnull
    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, @Nonnull FluidStack stack);

    /** @return the amount (mB) that was, or would be, filled */
    int fill(FluidStack resource, FluidAction action);

    /** Drain up to {@code resource.getAmount()} mB of exactly that fluid. */
    @Nonnull
    FluidStack drain(FluidStack resource, FluidAction action);

    /** Drain up to {@code maxDrain} mB of whatever fluid is held. */
    @Nonnull
    FluidStack drain(int maxDrain, FluidAction action);
}
