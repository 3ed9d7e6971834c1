// Stand-in for Minecraft 1.20.1 Slot (intermediary class_1735): only what this project calls.
package net.minecraft;

public class class_1735 {
  private final int slot;
  public final class_1263 field_7871;

  /**
   * Drops x and y, which the game keeps as the slot's public screen position.
   */
  public class_1735(class_1263 container, int slot, int x, int y) {
    this.field_7871 = container;
    this.slot = slot;
  }

  public boolean method_7680(class_1799 stack) { return true; }
  public boolean method_7681() { return !method_7677().method_7960(); }
  public class_1799 method_7677() { return field_7871.method_5438(slot); }
  public void method_7673(class_1799 stack) { field_7871.method_5447(slot, stack); method_7668(); }
  public void method_7668() { field_7871.method_5431(); }
  public void method_7670(class_1799 newStack, class_1799 oldStack) { }
  public int method_7675() { return field_7871.method_5444(); }
  public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }
  public boolean method_7674(class_1657 player) { return true; }
  public class_1799 method_7671(int amount) { return field_7871.method_5434(slot, amount); }
}
