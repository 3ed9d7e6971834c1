// Stand-in for Minecraft 1.20.1 Recipe (intermediary class_1860): only what this project calls.
package net.minecraft;

public interface class_1860<C extends class_1263> {
  boolean method_8115(C container, class_1937 level);
  class_1799 method_8116(C container, class_5455 registries);
  boolean method_8113(int width, int height);
  class_1799 method_8110(class_5455 registries);
  class_2960 method_8114();
  class_1865<?> method_8119();
  class_3956<?> method_17716();

  /**
   * All empty; Minecraft returns each slot's crafting remainder.
   */
  default class_2371<class_1799> method_8111(C container) { return class_2371.method_10213(container.method_5439(), class_1799.field_8037); }
  default class_2371<class_1856> method_8117() { return class_2371.method_10211(); }
  default boolean method_8118() { return false; }
  default String method_8112() { return ""; }
  /**
   * Minecraft returns a crafting table.
   */
  default class_1799 method_17447() { return class_1799.field_8037; }
}
