// Stand-in for Fabric API ColorProviderRegistry: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;

public final class ColorProviderRegistry<T, P> {
  public static final ColorProviderRegistry<class_1935, class_326> ITEM = new ColorProviderRegistry<>();
  public static final ColorProviderRegistry<class_2248, class_322> BLOCK = new ColorProviderRegistry<>();
  private final Map<T, P> providers = new ConcurrentHashMap<>();
  @SafeVarargs
  public final void register(P provider, T... objects) { for (T o : objects) providers.put(o, provider); }
  public P get(T object) { return providers.get(object); }
}
