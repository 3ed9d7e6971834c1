// Stand-in for Fabric API ClientPlayNetworking: only what this project calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.*;

public final class ClientPlayNetworking {
  private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
  public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler receiver) {
    return RECEIVERS.putIfAbsent(channel, receiver) == null;
  }
  /**
   * Calls the server side's receive directly in this thread, unlike Fabric API, which sends a
   * packet.
   */
  public static void send(class_2960 channel, class_2540 buf) { ServerPlayNetworking.receive(channel, buf); }
  public static boolean receive(class_2960 channel, class_2540 buf) {
    PlayChannelHandler r = RECEIVERS.get(channel);
    if (r == null) return false;
    r.receive(class_310.method_1551(), ClientPlayConnectionEvents.handler, buf, ClientPlayNetworking::send);
    return true;
  }
  public interface PlayChannelHandler {
    void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
  }
}
