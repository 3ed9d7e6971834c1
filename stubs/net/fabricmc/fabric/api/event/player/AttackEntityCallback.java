// Stand-in for Fabric API AttackEntityCallback: only what this project calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

public interface AttackEntityCallback {
  Event<AttackEntityCallback> EVENT = EventFactory.createArrayBacked(AttackEntityCallback.class, ls -> (p, w, h, e, hit) -> {
    for (AttackEntityCallback l : ls) {
      class_1269 r = l.interact(p, w, h, e, hit);
      if (r != class_1269.field_5811) return r;
    }
    return class_1269.field_5811;
  });
  class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult);
}
