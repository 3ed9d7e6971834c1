package mcjty.lib.fabric;

import mcjty.lib.fabric.eventbus.Buses;
import mcjty.lib.fabric.eventbus.IEventBus;

/**
 * Stand-in for {@code net.minecraftforge.common.MinecraftForge}: {@code EVENT_BUS} is the game bus.
 */
public final class MinecraftForge {
    private MinecraftForge() {
    }

    /** @see Buses#GAME */
    public static final IEventBus EVENT_BUS = Buses.GAME;
}
