// Stand-in for Fabric API RenderMaterial: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1.material;

public interface RenderMaterial { BlendMode blendMode(); }
