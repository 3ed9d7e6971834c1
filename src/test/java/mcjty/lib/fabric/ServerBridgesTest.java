/*
 * Checks that platform callbacks and the game's own server calls reach listeners on Buses.GAME as
 * the ported events, and that a cancelling listener changes the result handed back to the caller.
 * Listeners are never removed here, so each one filters on the exact class_3222 or dispatcher its
 * test created. Covers tick ordering, block break, item use, block and entity attack, command
 * registration and player copying.
 */
package mcjty.lib.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import mcjty.lib.Host;
import mcjty.lib.fabric.event.*;
import mcjty.lib.fabric.event.entity.player.*;
import mcjty.lib.fabric.event.level.BlockEvent;
import mcjty.lib.fabric.eventbus.*;
import mcjty.lib.fabric.eventbus.lifecycle.FMLCommonSetupEvent;
import mcjty.lib.fabric.items.IItemExtension;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ServerBridgesTest {
    /**
     * The hand passed to every interaction callback below.
     */
    static final class_1268 MAIN = class_1268.field_5808;

    /**
     * Each call builds a new entity with a random UUID, so identity checks in listeners ignore the
     * players of other tests.
     */
    static class_3222 player() {
        return new class_3222(Host.SERVER, Host.SERVER.method_30002(), new GameProfile(UUID.randomUUID(), "J1"));
    }

    /**
     * Puts a new stack of the item into field_7547 at index field_7545, and returns the item so
     * the cooldown calls below can name it.
     */
    static class_1792 hold(class_3222 p, class_1792 item) {
        p.method_31548().field_7547.set(p.method_31548().field_7545, new class_1799(item));
        return item;
    }

    @Test
    void startAndTicks() {
        class_3222 online = Host.PLAYER;
        // Setup must already have posted FMLCommonSetupEvent on the mod bus and registered an
        // AttachCapabilitiesEvent listener on the game bus.
        assertTrue(((EventBus) Buses.MOD).postCount(FMLCommonSetupEvent.class) >= 1);
        assertTrue(Buses.GAME.listenerCount(AttachCapabilitiesEvent.class) >= 1, "McJtyLib.init ran");
        List<String> seen = new ArrayList<>();
        Buses.GAME.addListener(TickEvent.PlayerTickEvent.class, e -> { if (e.player == online) seen.add("p" + e.phase); });
        Buses.GAME.addListener(TickEvent.LevelTickEvent.class, e -> { if (e.level == online.method_37908()) seen.add("l" + e.phase); });
        // One Host.tick must nest the level tick inside the player tick, giving exactly pSTART,
        // lSTART, lEND, pEND.
        Host.tick();
        assertEquals(List.of("pSTART", "lSTART", "lEND", "pEND"), seen);
    }

    @Test
    void interactionBridges() {
        class_3222 p = player();
        class_1937 level = p.method_37908();
        class_2338 pos = new class_2338(9001, 64, 9001);
        class_2680 state = new class_2248(class_4970.class_2251.method_9637()).method_9564();
        // Places a fresh block state, then cancels break events for this player only.
        level.method_8652(pos, state, 3);
        Buses.GAME.addListener(BlockEvent.BreakEvent.class, e -> { if (e.getPlayer() == p) e.setCanceled(true); });
        // A cancelled BreakEvent makes method_14266 return false and leaves the same state object
        // at pos.
        assertFalse(p.field_13974.method_14266(pos));
        assertSame(state, level.method_8320(pos), "cancelled break leaves the block");

        class_1792 used = hold(p, new class_1792(new class_1792.class_1793()));
        int[] clicks = {0};
        Buses.GAME.addListener(PlayerInteractEvent.RightClickItem.class, e -> {
            if (e.getEntity() == p) { clicks[0]++; e.setCanceled(true); }
        });
        // The first use posts RightClickItem, the listener cancels it, and the callback returns
        // field_5814.
        assertEquals(class_1269.field_5814, UseItemCallback.EVENT.invoker().interact(p, level, MAIN).method_5467());
        // With a cooldown of 100 the callback returns field_5811 without posting; after clearing
        // it to 0, switching to field_9219 must also skip posting, so clicks stays at 1.
        p.method_7357().method_7906(used, 100);
        assertEquals(class_1269.field_5811, UseItemCallback.EVENT.invoker().interact(p, level, MAIN).method_5467());
        p.method_7357().method_7906(used, 0);
        p.method_7336(class_1934.field_9219);
        assertEquals(class_1269.field_5811, UseItemCallback.EVENT.invoker().interact(p, level, MAIN).method_5467());
        assertEquals(1, clicks[0], "cooldown and spectator post no event");
        // Switches back to field_9215 so the attack callbacks below are handled for this player.
        p.method_7336(class_1934.field_9215);

        Buses.GAME.addListener(PlayerInteractEvent.LeftClickBlock.class, e -> { if (e.getEntity() == p) e.setCanceled(true); });
        // A cancelled LeftClickBlock turns the attack callback's result into field_5814.
        assertEquals(class_1269.field_5814, AttackBlockCallback.EVENT.invoker().interact(p, level, MAIN, pos, class_2350.field_11036));

        // An item whose onLeftClickEntity returns true must make AttackEntityCallback return
        // field_5812.
        class Sword extends class_1792 implements IItemExtension {
            Sword() { super(new class_1792.class_1793()); }
            public boolean onLeftClickEntity(class_1799 s, class_1657 pl, class_1297 e) { return true; }
        }
        hold(p, new Sword());
        assertEquals(class_1269.field_5812, AttackEntityCallback.EVENT.invoker().interact(p, level, MAIN, player(), null));

        // Registering with this dispatcher must post one RegisterCommandsEvent that carries the
        // same dispatcher object.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        List<Object> got = new ArrayList<>();
        Buses.GAME.addListener(RegisterCommandsEvent.class, e -> { if (e.getDispatcher() == dispatcher) got.add(e); });
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, class_2170.class_5364.field_25421);
        assertEquals(1, got.size());

        class_3222 respawned = player();
        // COPY_FROM's last argument is the alive flag, so false must arrive as isWasDeath true; it
        // lands at index 1 of got, after the command event.
        Buses.GAME.addListener(PlayerEvent.Clone.class, e -> { if (e.getOriginal() == p) got.add(e.isWasDeath()); });
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(p, respawned, false);
        assertEquals(true, got.get(1));
    }
}
