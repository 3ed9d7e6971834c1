// Stand-in for Fabric API FabricBakedModel: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1.model;

import java.util.function.Supplier;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.*;

public interface FabricBakedModel {
  default boolean isVanillaAdapter() { return true; }
  void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context);
}
