// Stand-in for Minecraft 1.20.1 Items (intermediary class_1802): only what this project calls.
package net.minecraft;

public class class_1802 {
  public static final class_1792 field_8162 = register("air");
  public static final class_1792 field_8407 = register("paper");

  private static class_1792 register(String id) {
    return class_2378.method_10226(class_7923.field_41178, id, new class_1792(new class_1792.class_1793()));
  }
}
