// Stand-in for Minecraft 1.20.1 SimpleContainer (intermediary class_1277): only what this project calls.
package net.minecraft;

public class class_1277 implements class_1263 {
  private final class_2371<class_1799> items;

  public class_1277(int size) { items = class_2371.method_10213(size, class_1799.field_8037); }
  public class_1277(class_1799... items) { this.items = class_2371.method_10212(class_1799.field_8037, items); }

  public int method_5439() { return items.size(); }
  public class_1799 method_5438(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037; }

  public void method_5447(int slot, class_1799 stack) {
    items.set(slot, stack);
    if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
    method_5431();
  }

  public class_1799 method_5434(int slot, int amount) {
    class_1799 taken = method_5438(slot).method_7971(amount);
    if (!taken.method_7960()) method_5431();
    return taken;
  }

  /**
   * Does nothing here; Minecraft's version calls every listener added to the container.
   */
  public void method_5431() { }
}
