package mcjty.lib.fabric.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Splits a large message into chunks sent on {@link #CHANNEL} and reassembles them on
 * the server, one message per player at a time, before dispatching it to the channel
 * it was meant for.
 */
public final class PacketSplitter {

    private static final Logger LOGGER = LogManager.getLogger("mcjtylib-net");

    /** The channel that carries the chunks. */
    public static final class_2960 CHANNEL = new class_2960("mcjtylib", "split");

    /** Payload bytes per chunk. */
    private static final int CHUNK_BYTES = 30_000;

    /** The ceiling on what one message may be reassembled to at the far end. */
    private static final int MAX_TOTAL_BYTES = 8 * 1024 * 1024;

    /** One per player, cleared when their message is delivered or they disconnect. */
    private static final Map<UUID, Accumulator> PENDING = new ConcurrentHashMap<>();
    private static boolean receiverRegistered;

    private PacketSplitter() {
    }

    private static final class Accumulator {
        private final List<byte[]> chunks = new ArrayList<>();
        private int total;
    }

    /**
     * Write {@code payload}'s bytes into as many payloads as it takes.
     *
     * <p>Always at least one, even for an empty payload.</p>
     */
    public static void split(class_2960 target, class_2540 payload, Consumer<class_2540> sender) {
        // readableBytes, not the underlying array length: an unused tail is not part of the message.
        byte[] bytes = new byte[payload.readableBytes()];
        payload.getBytes(payload.readerIndex(), bytes);

        // The far end discards anything past this, so chunking would not help; refuse
        // here, where the mistake is being made, instead of there, where it vanishes.
        if (bytes.length > MAX_TOTAL_BYTES) {
            throw new IllegalArgumentException("Refusing to send " + bytes.length + " bytes on "
                    + target + ": the reassembly cap is " + MAX_TOTAL_BYTES
                    + " and the far end would discard it.");
        }


        int chunks = 0;
        for (int offset = 0; offset < bytes.length || chunks == 0; chunks++) {
            int length = Math.min(CHUNK_BYTES, bytes.length - offset);
            boolean last = offset + length >= bytes.length;
            class_2540 buf = new class_2540(io.netty.buffer.Unpooled.buffer());
            buf.method_10812(target);
            buf.writeBoolean(last);
            buf.method_10813(java.util.Arrays.copyOfRange(bytes, offset, offset + length));
            sender.accept(buf);
            offset += length;
        }
        LOGGER.debug("Split {} bytes for {} into {} chunk(s)", bytes.length, target, chunks);
    }

    /** Installs the C-to-S reassembler. Idempotent. */
    public static void registerServerReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        ServerPlayNetworking.registerGlobalReceiver(CHANNEL, (server, player, listener, buf, responseSender) ->
                receive(server, player, buf));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                PENDING.remove(handler.field_14140.method_5667()));
    }

    private static void receive(MinecraftServer server, class_3222 player, class_2540 buf) {
        class_2960 target = buf.method_10810();
        boolean last = buf.readBoolean();
        byte[] chunk = buf.method_10795();
        UUID id = player.method_5667();

        Accumulator accumulator = PENDING.computeIfAbsent(id, uuid -> new Accumulator());
        accumulator.total += chunk.length;
        if (accumulator.total > MAX_TOTAL_BYTES) {
            // Abandon it.
            PENDING.remove(id);
            LOGGER.warn("Discarding a split message from {}: it exceeded {} bytes",
                    player.method_7334().getName(), MAX_TOTAL_BYTES);
            return;
        }
        accumulator.chunks.add(chunk);
        if (!last) {
            return;
        }
        PENDING.remove(id);

        byte[] full = new byte[accumulator.total];
        int offset = 0;
        for (byte[] part : accumulator.chunks) {
            System.arraycopy(part, 0, full, offset, part.length);
            offset += part.length;
        }

        SimpleChannel channel = SimpleChannel.byId(target);
        if (channel == null) {
            LOGGER.warn("Reassembled a split message for unknown channel {} from {}",
                    target, player.method_7334().getName());
            return;
        }
        channel.dispatch(new class_2540(io.netty.buffer.Unpooled.wrappedBuffer(full)),
                NetworkDirection.PLAY_TO_SERVER, player, server::execute);
    }

    /** Number of players with a partly received message. */
    public static int pendingCount() {
        return PENDING.size();
    }
}
