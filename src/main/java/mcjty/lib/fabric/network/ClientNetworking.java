/*
 * Connects SimpleChannel to the client side: received bytes go to SimpleChannel.dispatch with the
 * client's executor as scheduler, and outgoing messages are encoded by their channel and sent
 * whole or as PacketSplitter chunks.
 */
package mcjty.lib.fabric.network;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * The client-side parts of the networking: receivers for every channel and sending to
 * the server.
 */
@Environment(EnvType.CLIENT)
public final class ClientNetworking {

    private ClientNetworking() {
    }

    /**
     * Covers only channels that exist at the time of the call; a channel constructed afterwards
     * gets no client receiver.
     */
    public static void registerReceivers() {
        for (SimpleChannel channel : SimpleChannel.all()) {
            // Passes a null sender, since a client-bound packet has no server player, and
            // client::execute as the scheduler for enqueued work.
            ClientPlayNetworking.registerGlobalReceiver(channel.getChannelId(),
                    (client, handler, buf, responseSender) ->
                            channel.dispatch(buf, NetworkDirection.PLAY_TO_CLIENT, null,
                                    client::execute));
        }
    }

    /** See {@link PacketSplitter#split}. */
    public static void sendToServerSplit(SimpleChannel channel, Object message) {
        PacketSplitter.split(channel.getChannelId(), channel.encode(message),
                buf -> ClientPlayNetworking.send(PacketSplitter.CHANNEL, buf));
    }

    public static int channelCount() {
        return SimpleChannel.all().size();
    }

    static void sendToServer(SimpleChannel channel, Object msg) {
        ClientPlayNetworking.send(channel.getChannelId(), channel.encode(msg));
    }

    /** Runs {@code runnable} on the client's main thread. */
    static void onMainThread(Runnable runnable) {
        class_310.method_1551().execute(runnable);
    }
}
