// Stand-in for Minecraft 1.20.1 RecipeSerializer (intermediary class_1865): only what this project calls.
package net.minecraft;

import com.google.gson.JsonObject;

@SuppressWarnings("rawtypes")
public interface class_1865<T extends class_1860> {
  class_1865<class_1869> field_9035 = class_2378.method_10226(class_7923.field_41189, "crafting_shaped", new class_1869.class_1870());

  T method_8121(class_2960 id, JsonObject json);
  T method_8122(class_2960 id, class_2540 buffer);
  void method_8124(class_2540 buffer, T recipe);
}
