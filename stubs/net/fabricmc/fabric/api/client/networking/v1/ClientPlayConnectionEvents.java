// Stand-in for Fabric API ClientPlayConnectionEvents: only what this project calls.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.*;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;

public final class ClientPlayConnectionEvents {
  static class_634 handler;
  public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, ls -> (h, s, client) -> {
    // Stub only: keeps the last join's handler for ClientPlayNetworking.
    handler = h;
    for (Join l : ls) l.onPlayReady(h, s, client);
  });
  public interface Join { void onPlayReady(class_634 handler, PacketSender sender, class_310 client); }
}
