// Stand-in for Fabric API FluidRenderHandler: only what this project calls.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.*;

public interface FluidRenderHandler {
  class_1058[] getFluidSprites(class_1920 view, class_2338 pos, class_3610 state);
  default int getFluidColor(class_1920 view, class_2338 pos, class_3610 state) { return -1; }
}
