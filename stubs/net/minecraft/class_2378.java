// Stand-in for Minecraft 1.20.1 Registry (intermediary class_2378): only what this project calls.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
  class_2960 method_10221(T value);
  T method_10223(class_2960 id);
  Optional<T> method_17966(class_2960 id);
  int method_10206(T value);
  T method_10200(int id);

  static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
    return ((class_2370<V>) registry).add(id, value);
  }

  static <V, T extends V> T method_10226(class_2378<V> registry, String id, T value) {
    return method_10230(registry, new class_2960(id), value);
  }
}
