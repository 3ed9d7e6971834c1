// Stand-in for Fabric API ItemApiLookup: only what this project calls.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.*;

public final class ItemApiLookup<A, C> {
  private static final Map<class_2960, ItemApiLookup<?, ?>> LOOKUPS = new ConcurrentHashMap<>();
  private final Map<class_1792, ItemApiProvider<A, C>> byItem = new ConcurrentHashMap<>();
  private final List<ItemApiProvider<A, C>> fallbacks = new CopyOnWriteArrayList<>();
  @SuppressWarnings("unchecked")
  public static <A, C> ItemApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
    // The class arguments are ignored here; Fabric API throws when one id is requested with other
    // classes.
    return (ItemApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, k -> new ItemApiLookup<>());
  }
  public A find(class_1799 stack, C context) {
    ItemApiProvider<A, C> p = byItem.get(stack.method_7909());
    A api = p == null ? null : p.find(stack, context);
    for (int i = 0; api == null && i < fallbacks.size(); i++) api = fallbacks.get(i).find(stack, context);
    return api;
  }
  public void registerForItems(ItemApiProvider<A, C> provider, class_1935... items) {
    for (class_1935 item : items) byItem.put(item.method_8389(), provider);
  }
  public void registerFallback(ItemApiProvider<A, C> fallback) { fallbacks.add(fallback); }
  public interface ItemApiProvider<A, C> { A find(class_1799 stack, C context); }
}
