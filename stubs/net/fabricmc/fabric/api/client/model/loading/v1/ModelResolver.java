// Stand-in for Fabric API ModelResolver: only what this project calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.*;

public interface ModelResolver {
  class_1100 resolveModel(Context context);
  interface Context { class_2960 id(); }
}
