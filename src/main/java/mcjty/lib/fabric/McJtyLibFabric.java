/*
 * Sets up the server-side pieces of the library when Fabric initialises the mod, then turns Fabric
 * server callbacks into events posted on the game bus. onInitialize runs the hooks, the optional
 * port checks, the packet receiver and the capability bridges first. It then calls McJtyLib.init
 * with the mod bus and posts the common setup event last. Any listener that init adds to the mod
 * bus is therefore in place when that event is posted. MOD_BUS and GAME_BUS are shared with the
 * client entrypoint, which posts its own events on the same two buses.
 */
package mcjty.lib.fabric;

import mcjty.lib.McJtyLib;
import mcjty.lib.fabric.capabilities.CapabilityRegistration;
import mcjty.lib.fabric.event.TickEvent;
import mcjty.lib.fabric.eventbus.Buses;
import mcjty.lib.fabric.eventbus.IEventBus;
import mcjty.lib.fabric.eventbus.lifecycle.FMLCommonSetupEvent;
import mcjty.lib.fabric.network.PacketSplitter;
import mcjty.lib.fabric.server.FakePlayerFactory;
import mcjty.lib.fabric.server.ServerLifecycleHooks;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_2846;

import team.reborn.energy.api.EnergyStorage;

/**
 * Fabric entrypoint for McJtyLib: initialises the library and bridges Fabric callbacks onto
 * the Forge-style event buses.
 */
public class McJtyLibFabric implements ModInitializer {

    /**
     * The client entrypoint also posts on these buses, so both sides feed one pair of buses.
     */
    public static final IEventBus MOD_BUS = Buses.MOD;
    public static final IEventBus GAME_BUS = Buses.GAME;


    @Override
    public void onInitialize() {
        ServerLifecycleHooks.init();

        FakePlayerFactory.init();

        // PortVerification.register adds its callbacks only when the verifyPort system property is
        // true, so by default this line does nothing.
        PortVerification.register();
        PortVerifyHalt.arm();

        // Server-bound packets arrive at a receiver Fabric must be given.
        PacketSplitter.registerServerReceiver();

        // The capability and tick bridges are registered before the library initialises, so the
        // callbacks exist before any listener that init adds can expect events.
        CapabilityRegistration.registerBridges();
        registerTickBridges();

        McJtyLib.init(MOD_BUS);

        // Posted exactly once per initialisation, after the bridges and the library are set up.
        MOD_BUS.post(new FMLCommonSetupEvent());
    }

    /**
     * Forwards Fabric's server-side callbacks to {@code GAME_BUS} as the matching Forge-style events.
     */
    private static void registerTickBridges() {
        // One PlayerTickEvent is posted per player in the list, so with 3 players online a server
        // tick posts 3 START events here and 3 END events at the end of the tick.
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.START_SERVER_TICK.register(server -> {
            for (var player : server.method_3760().method_14571()) {
                GAME_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            }
        });
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (var player : server.method_3760().method_14571()) {
                GAME_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        });

        // The world callbacks post one LevelTickEvent per level per tick, in each phase.
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.START_WORLD_TICK.register(level -> {
            GAME_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        });
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_WORLD_TICK.register(level -> {
            GAME_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        });

        // Fires before the block is removed; a cancelled BreakEvent stops the break.
        net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.register(
                (level, player, pos, state, blockEntity) ->
                        !GAME_BUS.post(new mcjty.lib.fabric.event.level.BlockEvent.BreakEvent(level, pos, state, player))
                                .isCanceled()
                        && !(state.method_26204() instanceof mcjty.lib.fabric.block.IBlockDestroyHandler handler
                                && handler.onDestroyedByPlayer(state, level, pos, player,
                                        !player.method_7337() && player.method_7305(state), level.method_8316(pos))));

        // Spectators and items on cooldown pass through without an event.
        net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.register((player, level, hand) -> {
            // Neither the bus nor the item sees these uses, and the returned result is the same
            // kind as the uncancelled case below.
            if (player.method_7325() || player.method_7357().method_7904(player.method_5998(hand).method_7909())) {
                return class_1271.method_22430(player.method_5998(hand));
            }
            // A cancelled RightClickItem is the only path that returns the method_22431 result;
            // every other path returns method_22430 for the held stack.
            if (GAME_BUS.post(new mcjty.lib.fabric.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) {
                return class_1271.method_22431(player.method_5998(hand));
            }
            return class_1271.method_22430(player.method_5998(hand));
        });

        net.fabricmc.fabric.api.event.player.AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            // The bus sees every left click on a block as a LeftClickBlock with action
            // field_12968; a cancelled event yields field_5814, otherwise field_5811.
            if (GAME_BUS.post(new mcjty.lib.fabric.event.entity.player.PlayerInteractEvent.LeftClickBlock(player, pos, direction,
                    class_2846.class_2847.field_12968))
                    .isCanceled()) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Spectators skip the item hook entirely; for others only a non-empty main stack whose
            // item is an IItemExtension can return field_5812, when onLeftClickEntity returns
            // true.
            if (!player.method_7325()) {
                var stack = player.method_6047();
                if (!stack.method_7960()
                        && stack.method_7909() instanceof mcjty.lib.fabric.items.IItemExtension extension
                        && extension.onLeftClickEntity(stack, player, entity)) {
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });

        // The event takes the dispatcher, environment and registry access in a different order
        // from the callback's arguments.
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                GAME_BUS.post(new mcjty.lib.fabric.event.RegisterCommandsEvent(dispatcher, environment, registryAccess)));

        // The alive flag is inverted for Clone: a copy after a death (alive false) posts true, a
        // copy from leaving the End with the player alive posts false.
        net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) ->
                GAME_BUS.post(new mcjty.lib.fabric.event.entity.player.PlayerEvent.Clone(newPlayer, oldPlayer, !alive)));

        // Any IEnergyItem exposes its energy through the container context it is held in.
        EnergyStorage.ITEM.registerFallback((stack, context) -> {
            // Returning null leaves any item that is not an IEnergyItem to other providers of the
            // energy lookup.
            if (stack.method_7909() instanceof mcjty.lib.varia.IEnergyItem iei) {
                return mcjty.lib.fabric.capabilities.ContextItemEnergyBridge.of(context, iei);
            }
            return null;
        });
    }
}
