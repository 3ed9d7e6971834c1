// Stand-in for Minecraft 1.20.1 Item (intermediary class_1792): only what this project calls.
package net.minecraft;

import java.util.*;

public class class_1792 implements class_1935 {
  private final int maxStackSize;

  public class_1792(class_1793 properties) { this.maxStackSize = properties.maxStackSize; }

  public class_1792 method_8389() { return this; }
  public final int method_7882() { return maxStackSize; }
  public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) { }

  public Optional<class_5632> method_32346(class_1799 stack) { return Optional.empty(); }

  public String method_7876() {
    class_2960 id = class_7923.field_41178.method_10221(this);
    return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
  }

  @Override public String toString() { return class_7923.field_41178.method_10221(this).method_12832(); }

  public static class class_1793 {
    private int maxStackSize = 64;

    public class_1793 method_7889(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
  }
}
