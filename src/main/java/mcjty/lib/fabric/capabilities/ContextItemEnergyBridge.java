package mcjty.lib.fabric.capabilities;

import mcjty.lib.varia.IEnergyItem;
import mcjty.lib.varia.ItemCapabilityProvider;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;

import team.reborn.energy.api.EnergyStorage;

/**
 * Exposes an {@link IEnergyItem}'s energy, through
 * {@link mcjty.lib.varia.ItemCapabilityProvider}, as a team-reborn
 * {@link EnergyStorage} for the stack in a {@link ContainerItemContext}.
 *
 * <p>Each call builds a fresh provider on a copy of the stack and exchanges
 * the changed copy back into the context; nothing is cached.</p>
 */
public final class ContextItemEnergyBridge {

    private ContextItemEnergyBridge() {
    }

    /**
     * The energy storage of the stack in {@code context}.
     */
    public static EnergyStorage of(ContainerItemContext context, IEnergyItem item) {
        return new ContextItemEnergyStorage(context, stack ->
                new ItemCapabilityProvider(stack, item).energyStorage());
    }
}
