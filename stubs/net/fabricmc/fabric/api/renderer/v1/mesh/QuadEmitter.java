// Stand-in for Fabric API QuadEmitter: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.minecraft.*;

public interface QuadEmitter {
  QuadEmitter fromVanilla(class_777 quad, RenderMaterial material, class_2350 cullFace);
  QuadEmitter emit();
}
