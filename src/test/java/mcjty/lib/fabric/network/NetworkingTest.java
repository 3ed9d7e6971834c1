/*
 * Tests SimpleChannel messaging between Host's in-process client and server: registration by
 * discriminator, sending in each direction, error cases, PacketSplitter chunking with a size cap
 * and disconnect cleanup, and NetworkHooks.openScreen passing a class_2338 to the client menu
 * factory. Handlers enqueue their work, and nothing reaches GOT until Host.tick runs the work on
 * the receiving side's main thread. Each test clears GOT first and checks it after a tick.
 */
package mcjty.lib.fabric.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import mcjty.lib.Host;
import mcjty.lib.fabric.menu.IForgeMenuType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class NetworkingTest {
    record Msg(String s) { }
    record Big(byte[] data) { }

    /**
     * Each entry is the message, the context's sender and the thread that ran the work.
     */
    static final List<List<Object>> GOT = new CopyOnWriteArrayList<>();
    static final SimpleChannel CH;
    static {
        // Reading Host.PLAYER runs Host's static initialization before the channel is built.
        Host.PLAYER.getClass();
        CH = NetworkRegistry.ChannelBuilder.named(new class_2960("mcjtylibtest", "net")).simpleChannel();
        // Discriminator 0 carries Msg as a string, and 1 carries Big as a byte array.
        CH.registerMessage(0, Msg.class, (m, b) -> b.method_10814(m.s()), b -> new Msg(b.method_19772()), NetworkingTest::handle);
        CH.registerMessage(1, Big.class, (m, b) -> b.method_10813(m.data()), b -> new Big(b.method_10795()), NetworkingTest::handle);
        ClientNetworking.registerReceivers(); // as at client init; channels made after it have no client receiver
    }

    static void handle(Object m, Supplier<NetworkEvent.Context> ctx) {
        // The sender and the current thread are read inside the enqueued work, so they show which
        // side and which thread ran it.
        ctx.get().enqueueWork(() -> GOT.add(Arrays.asList(m, ctx.get().getSender(), Thread.currentThread())));
    }

    static void offThread(Runnable r) throws InterruptedException {
        // The sends run on a separate thread that is joined before any assertion.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    @Test
    void messagesReachTheOtherSideAndRunThere() throws Exception {
        GOT.clear();
        class_2535 connection = new class_2535();
        // Binds the connection to the player's field_13987, so sendTo over it reaches that
        // player's client.
        connection.method_10763(Host.PLAYER.field_13987);
        offThread(() -> {
            CH.sendToServer(new Msg("up"));
            CH.sendToPlayer(new Msg("down"), Host.PLAYER);
            CH.sendTo(new Msg("to"), connection, NetworkDirection.PLAY_TO_CLIENT);
        });
        assertTrue(GOT.isEmpty(), "work waits for the receiving side's main thread");
        Host.tick();
        Thread main = Thread.currentThread();
        // The server-bound message carries PLAYER as sender, the client-bound ones carry null, and
        // all three ran on the thread that called tick.
        assertEquals(List.of(Arrays.asList(new Msg("up"), Host.PLAYER, main), Arrays.asList(new Msg("down"), null, main),
                Arrays.asList(new Msg("to"), null, main)), GOT);
    }

    @Test
    void registrationAndDispatchErrors() {
        GOT.clear();
        // Reusing discriminator 0 must throw and leave Msg registered.
        assertThrows(IllegalStateException.class, () -> CH.registerMessage(0, String.class, (m, b) -> { }, b -> "", (m, c) -> { }));
        assertThrows(IllegalStateException.class, () -> CH.sendToServer("never registered"));
        // sendTo with PLAY_TO_SERVER is rejected, while PLAY_TO_CLIENT to a connection with no
        // player goes through without an error and delivers nothing.
        assertThrows(IllegalArgumentException.class, () -> CH.sendTo(new Msg("x"), new class_2535(), NetworkDirection.PLAY_TO_SERVER));
        CH.sendTo(new Msg("no player"), new class_2535(), NetworkDirection.PLAY_TO_CLIENT);
        class_2540 unknown = new class_2540(Unpooled.buffer());
        // Discriminator 99 is not registered, so this packet is dropped without reaching GOT.
        unknown.method_10804(99);
        ClientPlayNetworking.send(CH.getChannelId(), unknown);
        CH.sendToServer(new Msg("kept")); // the clash left discriminator 0 to its first message
        Host.tick();
        assertEquals(List.of(new Msg("kept")), GOT.stream().map(l -> l.get(0)).toList());
    }

    static void chunk(boolean last, int size) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10812(CH.getChannelId());
        buf.writeBoolean(last);
        buf.method_10813(new byte[size]);
        ClientPlayNetworking.send(PacketSplitter.CHANNEL, buf);
    }

    @Test
    void splitMessagesAreReassembledCappedAndCleared() {
        GOT.clear();
        byte[] data = new byte[70_000];
        new Random(1).nextBytes(data);
        List<class_2540> chunks = new ArrayList<>();
        // 70000 bytes of random data plus encoding split into exactly 3 chunks.
        PacketSplitter.split(CH.getChannelId(), CH.encode(new Big(data)), chunks::add);
        assertEquals(3, chunks.size());
        int pending = PacketSplitter.pendingCount();
        // The first chunk opens one pending entry, and the last chunk completes it and removes it.
        ClientPlayNetworking.send(PacketSplitter.CHANNEL, chunks.get(0));
        assertEquals(pending + 1, PacketSplitter.pendingCount());
        chunks.subList(1, 3).forEach(c -> ClientPlayNetworking.send(PacketSplitter.CHANNEL, c));
        assertEquals(pending, PacketSplitter.pendingCount());
        Host.tick();
        assertArrayEquals(data, ((Big) GOT.get(0).get(0)).data());
        assertSame(Host.PLAYER, GOT.get(0).get(1));

        // An 8 MiB message (8 << 20 bytes) is refused before it is split.
        assertThrows(IllegalArgumentException.class, () -> ClientNetworking.sendToServerSplit(CH, new Big(new byte[8 << 20])));
        // Two non-final 5 MiB chunks together pass the cap, so their pending entry is discarded.
        chunk(false, 5 << 20);
        chunk(false, 5 << 20);
        assertEquals(pending, PacketSplitter.pendingCount(), "past the cap: discarded");

        chunk(false, 10);
        assertEquals(pending + 1, PacketSplitter.pendingCount());
        class_3244 handler = Host.PLAYER.field_13987;
        // DISCONNECT clears the pending chunk; JOIN is then invoked with the same handler.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, Host.SERVER);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, (id, b) -> { }, Host.SERVER);
        assertEquals(pending, PacketSplitter.pendingCount(), "a disconnect clears it");
        Host.tick();
        // Only the reassembled Big was handled; the discarded and cleared chunks delivered
        // nothing.
        assertEquals(1, GOT.size());
    }

    /**
     * The client factory reads the class_2338 from the buffer with method_10811.
     */
    static final class_3917<Menu> TYPE = IForgeMenuType.create((id, inv, buf) -> new Menu(id, buf.method_10811()));

    static final class Menu extends class_1703 {
        final class_2338 pos;
        Menu(int id, class_2338 pos) {
            super(TYPE, id);
            this.pos = pos;
        }
    }

    @Test
    void openScreenSendsTheBlockPosToTheMenuFactory() {
        class_1703 server = Host.PLAYER.field_7512, client = Host.CLIENT.field_1724.field_7512;
        NetworkHooks.openScreen(Host.PLAYER, new class_3908() {
            // The server-side menu gets a null pos; only the client menu reads it from the buffer.
            public class_1703 createMenu(int id, class_1661 inv, class_1657 p) { return new Menu(id, null); }
            public class_2561 method_5476() { return class_2561.method_43470("test"); }
        }, new class_2338(1, -2, 3));
        // The negative y of -2 must survive the round trip.
        assertEquals(new class_2338(1, -2, 3), ((Menu) Host.CLIENT.field_1724.field_7512).pos);
        // Puts back the menus that were open on both sides before the test.
        Host.PLAYER.field_7512 = server;
        Host.CLIENT.field_1724.field_7512 = client;
    }
}
