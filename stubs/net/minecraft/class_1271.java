// Stand-in for Minecraft 1.20.1 InteractionResultHolder (intermediary class_1271): only what this project calls.
package net.minecraft;

public class class_1271<T> {
  private final class_1269 result;
  /**
   * Never read here; the game returns it via a getter.
   */
  private final T object;

  public class_1271(class_1269 result, T object) { this.result = result; this.object = object; }

  public static <T> class_1271<T> method_22430(T object) { return new class_1271<>(class_1269.field_5811, object); }
  public static <T> class_1271<T> method_22431(T object) { return new class_1271<>(class_1269.field_5814, object); }
  public class_1269 method_5467() { return result; }
}
