// Stand-in for Fabric API ServerPlayNetworking: only what this project calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
  private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
  private static class_3244 handler;
  private static MinecraftServer server;
  public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler receiver) {
    return RECEIVERS.putIfAbsent(channel, receiver) == null;
  }
  public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
    class_3244 h = handler;
    // Unlike Fabric API's network send, the buffer goes straight to the local client receiver and
    // is dropped for any other player.
    if (h != null && h.field_14140 == player) ClientPlayNetworking.receive(channel, buf);
  }
  static void connect(class_3244 h, MinecraftServer s) {
    handler = h;
    server = s;
  }
  public static boolean receive(class_2960 channel, class_2540 buf) {
    PlayChannelHandler r = RECEIVERS.get(channel);
    class_3244 h = handler;
    if (r == null || h == null) return false;
    class_3222 player = h.field_14140;
    r.receive(server, player, h, buf, (c, b) -> send(player, c, b));
    return true;
  }
  public interface PlayChannelHandler {
    void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
  }
}
