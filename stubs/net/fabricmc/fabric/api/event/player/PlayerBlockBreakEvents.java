// Stand-in for Fabric API PlayerBlockBreakEvents: only what this project calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

public final class PlayerBlockBreakEvents {
  public static final Event<Before> BEFORE = EventFactory.createArrayBacked(Before.class, ls -> (w, p, pos, s, be) -> {
    for (Before l : ls) { if (!l.beforeBlockBreak(w, p, pos, s, be)) return false; }
    return true;
  });
  public interface Before {
    boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
  }
}
