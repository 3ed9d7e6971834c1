// Stand-in for Minecraft 1.20.1 IntTag (intermediary class_2497): only what this project calls.
package net.minecraft;

import java.io.*;

public class class_2497 implements class_2520 {
  private final int value;
  private class_2497(int value) { this.value = value; }
  /**
   * Always allocates a new tag, whereas the game reuses cached instances for small values.
   */
  public static class_2497 method_23247(int value) { return new class_2497(value); }
  public int method_10701() { return value; }
  public byte method_10711() { return 3; }
  public class_2520 method_10707() { return this; }
  public void method_10713(DataOutput out) throws IOException { out.writeInt(value); }
  @Override public boolean equals(Object o) { return o instanceof class_2497 t && t.value == value; }
  @Override public int hashCode() { return value; }
  @Override public String toString() { return "" + value; }
}
