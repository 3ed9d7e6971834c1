// Stand-in for Fabric API BlockApiLookup: only what this project calls.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.BiFunction;
import net.minecraft.*;

public final class BlockApiLookup<A, C> {
  private static final Map<class_2960, BlockApiLookup<?, ?>> LOOKUPS = new ConcurrentHashMap<>();
  private final Map<class_2591<?>, BiFunction<class_2586, C, A>> byType = new ConcurrentHashMap<>();
  private final List<BlockApiProvider<A, C>> fallbacks = new CopyOnWriteArrayList<>();
  @SuppressWarnings("unchecked")
  public static <A, C> BlockApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
    // apiClass and contextClass are ignored, so a second get with the same id and other classes
    // returns the first lookup, where Fabric API throws.
    return (BlockApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, k -> new BlockApiLookup<>());
  }
  public A find(class_1937 world, class_2338 pos, C context) { return find(world, pos, null, null, context); }
  public A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context) {
    if (blockEntity == null) blockEntity = world.method_8321(pos);
    if (state == null) state = world.method_8320(pos);
    if (blockEntity != null) {
      BiFunction<class_2586, C, A> p = byType.get(blockEntity.method_11017());
      A api = p == null ? null : p.apply(blockEntity, context);
      if (api != null) return api;
    }
    for (BlockApiProvider<A, C> f : fallbacks) {
      A api = f.find(world, pos, state, blockEntity, context);
      if (api != null) return api;
    }
    return null;
  }
  @SuppressWarnings("unchecked")
  public <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, A> provider, class_2591<T> type) {
    byType.put(type, (be, c) -> provider.apply((T) be, c));
  }
  public void registerFallback(BlockApiProvider<A, C> fallback) { fallbacks.add(fallback); }
  public interface BlockApiProvider<A, C> {
    A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context);
  }
}
