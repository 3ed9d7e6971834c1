// Stand-in for Minecraft 1.20.1 Inventory (intermediary class_1661): only what this project calls.
package net.minecraft;

public class class_1661 implements class_1263 {
  public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
  public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
  public int field_7545;

  public class_1661(class_1657 player) { }

  public class_1799 method_7391() { return field_7547.get(field_7545); }

  /**
   * Omits Minecraft's rules that place damaged items whole in a free slot and let creative players
   * absorb leftovers.
   */
  public boolean method_7394(class_1799 stack) {
    if (stack.method_7960()) return false;
    int before;
    do {
      before = stack.method_7947();
      stack.method_7939(addResource(stack));
    } while (!stack.method_7960() && stack.method_7947() < before);
    return stack.method_7947() < before;
  }

  private int addResource(class_1799 stack) {
    int slot = -1;
    // Unlike Minecraft, skips the offhand, which it tries after the selected slot.
    for (int i = -1; i < 36 && slot < 0; i++) {
      class_1799 s = field_7547.get(i < 0 ? field_7545 : i);
      if (s.method_7947() < s.method_7914() && class_1799.method_31577(s, stack)) slot = i < 0 ? field_7545 : i;
    }
    for (int i = 0; i < 36 && slot < 0; i++) if (field_7547.get(i).method_7960()) slot = i;
    if (slot < 0) return stack.method_7947();
    class_1799 target = field_7547.get(slot);
    if (target.method_7960()) field_7547.set(slot, target = stack.method_46651(0));
    int moved = Math.min(stack.method_7947(), stack.method_7914() - target.method_7947());
    target.method_7933(moved);
    return stack.method_7947() - moved;
  }

  public int method_5439() { return 41; }
  public class_1799 method_5438(int slot) { return slot < 36 ? field_7547.get(slot) : slot == 40 ? field_7544.get(0) : class_1799.field_8037; }

  public void method_5447(int slot, class_1799 stack) {
    if (slot < 36) field_7547.set(slot, stack);
    else if (slot == 40) field_7544.set(0, stack);
  }

  public class_1799 method_5434(int slot, int amount) { return method_5438(slot).method_7971(amount); }
  public void method_5431() { }
}
