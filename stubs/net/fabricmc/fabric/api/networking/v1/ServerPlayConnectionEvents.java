// Stand-in for Fabric API ServerPlayConnectionEvents: only what this project calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
  public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, ls -> (h, s, server) -> {
    // Unlike Fabric API, this invoker also makes the handler the single connection
    // ServerPlayNetworking serves.
    ServerPlayNetworking.connect(h, server);
    for (Join l : ls) l.onPlayReady(h, s, server);
  });
  public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class, ls -> (h, server) -> {
    for (Disconnect l : ls) l.onPlayDisconnect(h, server);
    ServerPlayNetworking.connect(null, null);
  });
  public interface Join { void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server); }
  public interface Disconnect { void onPlayDisconnect(class_3244 handler, MinecraftServer server); }
}
