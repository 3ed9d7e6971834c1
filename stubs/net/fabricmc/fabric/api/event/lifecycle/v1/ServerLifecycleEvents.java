// Stand-in for Fabric API ServerLifecycleEvents: only what this project calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.MinecraftServer;

/**
 * These fire only when code calls invoker(); Fabric API fires them as the server starts and stops.
 */
public final class ServerLifecycleEvents {
  public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class,
      ls -> s -> { for (ServerStarted l : ls) l.onServerStarted(s); });
  public static final Event<ServerStarting> SERVER_STARTING = EventFactory.createArrayBacked(ServerStarting.class,
      ls -> s -> { for (ServerStarting l : ls) l.onServerStarting(s); });
  public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class,
      ls -> s -> { for (ServerStopped l : ls) l.onServerStopped(s); });
  public interface ServerStarting { void onServerStarting(MinecraftServer server); }
  public interface ServerStopped { void onServerStopped(MinecraftServer server); }
  public interface ServerStarted { void onServerStarted(MinecraftServer server); }
}
