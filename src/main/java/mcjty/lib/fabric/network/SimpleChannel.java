package mcjty.lib.fabric.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A registry of message types for one channel, dispatching an encoded buffer to the
 * handler that was registered for it.
 */
public class SimpleChannel {

    private static final Logger LOGGER = LogManager.getLogger("mcjtylib-net");
    private static final List<SimpleChannel> ALL = new ArrayList<>();

    private final class_2960 channelId;
    private final Map<Integer, Registration<?>> byId = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private boolean serverReceiverRegistered;

    SimpleChannel(class_2960 channelId) {
        this.channelId = channelId;
        ALL.add(this);
    }

    private record Registration<T>(int discriminator,
                                   Class<T> type,
                                   BiConsumer<T, class_2540> encoder,
                                   Function<class_2540, T> decoder,
                                   BiConsumer<T, java.util.function.Supplier<NetworkEvent.Context>> handler) {
    }

    public class_2960 getChannelId() {
        return channelId;
    }

    /**
     * Register a message type under a discriminator, with its encoder, decoder and handler.
     *
     * The handler gets a supplier of a {@link NetworkEvent.Context} it can call
     * {@code enqueueWork} on.
     */
    public <T> void registerMessage(int id,
                                    Class<T> clazz,
                                    BiConsumer<T, class_2540> encoder,
                                    Function<class_2540, T> decoder,
                                    BiConsumer<T, java.util.function.Supplier<NetworkEvent.Context>> handler) {
        Registration<T> registration = new Registration<>(id, clazz, encoder, decoder, handler);

        Registration<?> clash = byId.putIfAbsent(id, registration);
        if (clash != null) {
            // Two messages on one discriminator would decode each other's bytes; fail at
            // the second registration, where the mistake is being made.
            throw new IllegalStateException("Two messages share discriminator " + id
                    + " on channel " + channelId + ": " + clash.type().getName()
                    + " and " + clazz.getName() + ". One of them would decode the other's bytes.");
        }
        byClass.put(clazz, registration);

        ensureServerReceiver();
    }

    /** Client only. */
    public void sendToServer(Object msg) {
        ClientNetworking.sendToServer(this, msg);
    }

    /**
     * Sends {@code packet} to the player on the other end of {@code connection}.
     *
     * <p><b>Only {@code PLAY_TO_CLIENT}.</b> Packets without a server player on the
     * connection are dropped with a warning.</p>
     */
    public void sendTo(Object packet, class_2535 connection, NetworkDirection direction) {
        if (direction != NetworkDirection.PLAY_TO_CLIENT) {
            throw new IllegalArgumentException("sendTo with " + direction + " is not supported; "
                    + "use sendToServer(). Forge overloaded one method for both directions, "
                    + "this port does not.");
        }
        class_3222 player = playerOf(connection);
        if (player == null) {
            LOGGER.warn("Dropping {} - its connection has no server player attached (listener is {})",
                    packet.getClass().getSimpleName(),
                    connection.method_10744() == null ? "null"
                            : connection.method_10744().getClass().getSimpleName());
            return;
        }
        ServerPlayNetworking.send(player, channelId, encode(packet));
    }

    /** Server only. */
    public void sendToPlayer(Object packet, class_3222 player) {
        ServerPlayNetworking.send(player, channelId, encode(packet));
    }

    /** Null when the connection's listener is not a server play listener. */
    @Nullable
    private static class_3222 playerOf(class_2535 connection) {
        return connection.method_10744() instanceof class_3244 listener ? listener.field_14140 : null;
    }

    /** The bytes {@link #sendToServer} sends, exposed for {@link PacketSplitter}. */
    <T> class_2540 encode(Object packet) {
        Registration<T> registration = (Registration<T>) byClass.get(packet.getClass());
        if (registration == null) {
            throw new IllegalStateException(packet.getClass().getName()
                    + " was never registered on " + channelId
                    + " - registerMessage is what assigns its discriminator, so there is nothing to write.");
        }
        class_2540 buf = new class_2540(io.netty.buffer.Unpooled.buffer());
        buf.method_10804(registration.discriminator());
        registration.encoder().accept((T) packet, buf);
        return buf;
    }

    private void ensureServerReceiver() {
        if (serverReceiverRegistered) {
            return;
        }
        serverReceiverRegistered = true;
        ServerPlayNetworking.registerGlobalReceiver(channelId, (server, player, listener, buf, responseSender) ->
                dispatch(buf, NetworkDirection.PLAY_TO_SERVER, player, server::execute));
    }

    /** Shared decode + handler dispatch for both directions. {@code sender} is null on the client. */
    <T> void dispatch(class_2540 buf, NetworkDirection arrivedAs, @Nullable class_3222 sender,
                      java.util.function.Consumer<Runnable> scheduler) {
        int discriminator = buf.method_10816();
        Registration<T> registration = (Registration<T>) byId.get(discriminator);
        if (registration == null) {
            // A discriminator nothing was registered under; the message is dropped.
            LOGGER.warn("Unknown discriminator {} on channel {} - a client and server on different "
                    + "versions of this mod, or the registrar.play order changed.", discriminator, channelId);
            return;
        }

        T message;
        try {
            message = registration.decoder().apply(buf);
        } catch (RuntimeException e) {
            LOGGER.error("Failed to decode {} (discriminator {}) on {}",
                    registration.type().getSimpleName(), discriminator, channelId, e);
            return;
        }

        NetworkEvent.Context context = new NetworkEvent.Context(sender, scheduler);
        registration.handler().accept(message, () -> context);
    }

    @Nullable
    public static SimpleChannel byId(class_2960 id) {
        for (SimpleChannel channel : ALL) {
            if (channel.channelId.equals(id)) {
                return channel;
            }
        }
        return null;
    }

    static List<SimpleChannel> all() {
        return ALL;
    }

    public int registeredMessageCount() {
        return byId.size();
    }

    /** Number of channels created so far. */
    public static int channelCount() {
        return ALL.size();
    }

    public static List<class_2960> duplicateChannelIds() {
        Map<class_2960, Integer> counts = new HashMap<>();
        for (SimpleChannel channel : ALL) {
            counts.merge(channel.channelId, 1, Integer::sum);
        }
        List<class_2960> duplicates = new ArrayList<>();
        counts.forEach((id, count) -> {
            if (count > 1) {
                duplicates.add(id);
            }
        });
        return duplicates;
    }

    public static int totalMessageCount() {
        return ALL.stream().mapToInt(SimpleChannel::registeredMessageCount).sum();
    }
}
