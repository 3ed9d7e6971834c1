// Stand-in for Fabric API ServerPlayerEvents: only what this project calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
  public static final Event<CopyFrom> COPY_FROM = EventFactory.createArrayBacked(CopyFrom.class,
      ls -> (o, n, alive) -> { for (CopyFrom l : ls) l.copyFromPlayer(o, n, alive); });
  public interface CopyFrom { void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive); }
}
