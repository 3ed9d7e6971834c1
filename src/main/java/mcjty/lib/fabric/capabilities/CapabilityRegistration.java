/*
 * Installs fallbacks on Fabric's sided item, fluid and energy lookups, so that Fabric code finds
 * handlers offered by block entities implementing ICapabilityProvider. Each fallback asks through
 * offered, which uses only getOwnCapability, for the block entity's own answer and then its
 * attachments. A found handler is wrapped as a Fabric storage, except for energy. The counters
 * show how many registrations ran.
 */
package mcjty.lib.fabric.capabilities;

import javax.annotation.Nullable;

import mcjty.lib.fabric.common.util.LazyOptional;
import mcjty.lib.fabric.energy.IEnergyStorage;
import mcjty.lib.fabric.fluids.capability.FluidHandlerStorage;
import mcjty.lib.fabric.fluids.capability.IFluidHandler;
import mcjty.lib.fabric.items.IItemHandler;
import mcjty.lib.fabric.items.ItemHandlerStorage;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_2350;
import net.minecraft.class_2586;

import team.reborn.energy.api.EnergyStorage;

/**
 * Registers fallbacks on Fabric's sided item, fluid and energy lookups that
 * answer from block entities implementing {@link ICapabilityProvider}.
 */
public final class CapabilityRegistration {

    private static int itemRegistrations = 0;
    private static int fluidRegistrations = 0;
    private static int energyRegistrations = 0;
    private static boolean registered = false;

    private CapabilityRegistration() {
    }

    /**
     * Register the Fabric-API to MCJtyLib-capability fallbacks. Idempotent.
     */
    public static void registerBridges() {
        // Repeated calls register nothing more, so each counter stays at 1 after any number of
        // calls.
        if (registered) {
            return;
        }
        registered = true;

        ItemStorage.SIDED.registerFallback((level, pos, state, blockEntity, direction) ->
        {
            IItemHandler handler = offered(ForgeCapabilities.ITEM_HANDLER, blockEntity, direction);
            // A null return tells the sided lookup that this fallback has no storage for the side.
            return handler == null ? null : ItemHandlerStorage.of(handler);
        });
        itemRegistrations++;

        FluidStorage.SIDED.registerFallback((level, pos, state, blockEntity, direction) ->
        {
            IFluidHandler handler = offered(ForgeCapabilities.FLUID_HANDLER, blockEntity, direction);
            return handler == null ? null : FluidHandlerStorage.of(handler);
        });
        fluidRegistrations++;

        EnergyStorage.SIDED.registerFallback((level, pos, state, blockEntity, direction) ->
        {
            IEnergyStorage storage = offered(ForgeCapabilities.ENERGY, blockEntity, direction);
            // Energy is not wrapped: an IEnergyStorage that is not also a team-reborn
            // EnergyStorage gives null.
            return storage instanceof EnergyStorage rf ? rf : null;
        });
        energyRegistrations++;
    }

    /**
     * Ask a block entity straight through the {@link ICapabilityProvider}
     * seam (its own provider and its attachments), without the Transfer API
     * fallback of {@link ForgeCapabilities}.
     */
    @Nullable
    private static <T> T offered(Capability<T> capability, @Nullable class_2586 blockEntity,
                                 @Nullable class_2350 side) {
        // Only block entities that themselves implement ICapabilityProvider are asked, so
        // attachments on other block entities are not consulted here.
        if (!(blockEntity instanceof ICapabilityProvider)) {
            return null;
        }
        // getOwnCapability skips FabricBackedCapability's sided lookup, which would consult these
        // same fallbacks again.
        LazyOptional<T> result = capability.getOwnCapability(blockEntity, side);
        return result.isPresent() ? result.orElse(null) : null;
    }

    public static int itemHandlerRegistrations() {
        return itemRegistrations;
    }

    public static int fluidHandlerRegistrations() {
        return fluidRegistrations;
    }

    public static int energyRegistrations() {
        return energyRegistrations;
    }
}
