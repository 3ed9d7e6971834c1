// Stand-in for Minecraft 1.20.1 MappedRegistry (intermediary class_2370): only what this project calls.
package net.minecraft;

import java.util.*;

public class class_2370<T> implements class_2378<T> {
  private final Map<class_2960, T> byId = new HashMap<>();
  private final Map<T, class_2960> byValue = new IdentityHashMap<>();
  private final List<T> list = new ArrayList<>();
  private final class_2960 defaultId;

  public class_2370(String defaultId) { this.defaultId = defaultId == null ? null : new class_2960(defaultId); }

  /**
   * Registration never freezes here, unlike the game, whose registries reject additions once
   * frozen.
   */
  synchronized <V extends T> V add(class_2960 id, V value) {
    if (byId.containsKey(id) || byValue.containsKey(value)) throw new IllegalStateException("Duplicate registration: " + id);
    byId.put(id, value);
    byValue.put(value, id);
    list.add(value);
    return value;
  }

  public class_2960 method_10221(T value) { class_2960 id = byValue.get(value); return id == null ? defaultId : id; }
  public T method_10223(class_2960 id) { T v = byId.get(id); return v == null && defaultId != null ? byId.get(defaultId) : v; }
  public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }
  public int method_10206(T value) { return list.indexOf(value); }
  public T method_10200(int id) { return id >= 0 && id < list.size() ? list.get(id) : method_10223(defaultId); }
  public Iterator<T> iterator() { return List.copyOf(list).iterator(); }
}
