// Stand-in for Fabric API RenderContext: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1.render;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;

public interface RenderContext { QuadEmitter getEmitter(); }
