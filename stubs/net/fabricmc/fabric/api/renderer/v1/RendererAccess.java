// Stand-in for Fabric API RendererAccess: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1;

import java.util.*;
import net.fabricmc.fabric.api.renderer.v1.material.*;

public enum RendererAccess {
  INSTANCE;
  private final Map<BlendMode, RenderMaterial> materials = new EnumMap<>(BlendMode.class);
  private final Renderer renderer = () -> new MaterialFinder() {
    private BlendMode mode = BlendMode.DEFAULT;
    public MaterialFinder clear() {
      mode = BlendMode.DEFAULT;
      return this;
    }
    public MaterialFinder blendMode(BlendMode m) {
      mode = m;
      return this;
    }
    public RenderMaterial find() {
      synchronized (materials) {
        return materials.computeIfAbsent(mode, m -> () -> m);
      }
    }
  };
  /**
   * Fabric API gives null without an installed renderer; this stub never does.
   */
  public Renderer getRenderer() { return renderer; }
}
