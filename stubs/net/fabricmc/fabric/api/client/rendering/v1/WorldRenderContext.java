// Stand-in for Fabric API WorldRenderContext: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.*;

public interface WorldRenderContext {
  class_4587 matrixStack();
  float tickDelta();
  class_4184 camera();
}
