// Stand-in for Fabric API ModelLoadingPlugin: only what this project calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.fabric.api.event.*;

public interface ModelLoadingPlugin {
  List<ModelLoadingPlugin> PLUGINS = new CopyOnWriteArrayList<>();
  void onInitializeModelLoader(Context pluginContext);
  static void register(ModelLoadingPlugin plugin) { PLUGINS.add(plugin); }
  /**
   * Not in Fabric API: each call makes a new resolver event and reruns all plugins.
   */
  static ModelResolver reload() {
    Event<ModelResolver> resolvers = EventFactory.createArrayBacked(ModelResolver.class, ls -> c -> {
      for (ModelResolver r : ls) {
        var model = r.resolveModel(c);
        if (model != null) return model;
      }
      return null;
    });
    for (ModelLoadingPlugin p : PLUGINS) p.onInitializeModelLoader(() -> resolvers);
    return resolvers.invoker();
  }
  interface Context { Event<ModelResolver> resolveModel(); }
}
