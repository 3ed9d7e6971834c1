// Stand-in for Fabric API TooltipComponentCallback: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

public interface TooltipComponentCallback {
  Event<TooltipComponentCallback> EVENT = EventFactory.createArrayBacked(TooltipComponentCallback.class, ls -> data -> {
    for (TooltipComponentCallback l : ls) {
      class_5684 c = l.getComponent(data);
      if (c != null) return c;
    }
    return null;
  });
  class_5684 getComponent(class_5632 data);
}
