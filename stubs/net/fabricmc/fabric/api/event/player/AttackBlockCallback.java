// Stand-in for Fabric API AttackBlockCallback: only what this project calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

public interface AttackBlockCallback {
  Event<AttackBlockCallback> EVENT = EventFactory.createArrayBacked(AttackBlockCallback.class, ls -> (p, w, h, pos, d) -> {
    for (AttackBlockCallback l : ls) {
      class_1269 r = l.interact(p, w, h, pos, d);
      if (r != class_1269.field_5811) return r;
    }
    return class_1269.field_5811;
  });
  class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction);
}
