// Stand-in for Fabric API ServerTickEvents: only what this project calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * These fire only when code calls invoker(); Fabric API fires them on every server and world tick.
 */
public final class ServerTickEvents {
  public static final Event<StartTick> START_SERVER_TICK = EventFactory.createArrayBacked(StartTick.class,
      ls -> s -> { for (StartTick l : ls) l.onStartTick(s); });
  public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class,
      ls -> s -> { for (EndTick l : ls) l.onEndTick(s); });
  public static final Event<StartWorldTick> START_WORLD_TICK = EventFactory.createArrayBacked(StartWorldTick.class,
      ls -> w -> { for (StartWorldTick l : ls) l.onStartTick(w); });
  public static final Event<EndWorldTick> END_WORLD_TICK = EventFactory.createArrayBacked(EndWorldTick.class,
      ls -> w -> { for (EndWorldTick l : ls) l.onEndTick(w); });
  public interface StartTick { void onStartTick(MinecraftServer server); }
  public interface EndTick { void onEndTick(MinecraftServer server); }
  public interface StartWorldTick { void onStartTick(class_3218 world); }
  public interface EndWorldTick { void onEndTick(class_3218 world); }
}
