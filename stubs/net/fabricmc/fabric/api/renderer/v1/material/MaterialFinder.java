// Stand-in for Fabric API MaterialFinder: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1.material;

public interface MaterialFinder {
  MaterialFinder clear();
  MaterialFinder blendMode(BlendMode mode);
  RenderMaterial find();
}
