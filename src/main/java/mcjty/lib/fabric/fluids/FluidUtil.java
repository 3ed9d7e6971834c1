package mcjty.lib.fabric.fluids;

import java.util.Optional;

import mcjty.lib.fabric.fluids.capability.IFluidHandler;
import mcjty.lib.fabric.fluids.capability.IFluidHandlerItem;
import mcjty.lib.fabric.fluids.capability.StorageFluidHandler;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/**
 * Static entry points to get a {@link IFluidHandler} from a block or an item.
 */
public final class FluidUtil {

    private FluidUtil() {
    }

    /** Fluid handler exposed by the block at {@code pos}, if any. */
    public static Optional<IFluidHandler> getFluidHandler(class_1937 level, class_2338 pos, class_2350 side) {
        Storage<FluidVariant> storage = FluidStorage.SIDED.find(level, pos, side);
        IFluidHandler handler = storage == null ? null : new StorageFluidHandler(storage);
        return Optional.ofNullable(handler);
    }

    /** Fluid handler of an item stack, if it has any tanks. */
    public static Optional<IFluidHandlerItem> getFluidHandler(class_1799 stack) {
        if (stack.method_7960()) {
            return Optional.empty();
        }
        ItemFluidHandler handler = new ItemFluidHandler(stack);
        return handler.getTanks() == 0 ? Optional.empty() : Optional.of(handler);
    }

    /** First fluid (at least 1 mB) contained in an item stack. */
    public static Optional<FluidStack> getFluidContained(class_1799 stack) {
        if (stack.method_7960()) {
            return Optional.empty();
        }
        Storage<FluidVariant> storage = ContainerItemContext.withConstant(stack).find(FluidStorage.ITEM);
        if (storage == null) {
            return Optional.empty();
        }
        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            int mb = FluidType.dropletsToMb(view.getAmount());
            if (mb > 0) {
                return Optional.of(FluidStack.fromVariant(view.getResource(), mb));
            }
        }
        return Optional.empty();
    }
}
