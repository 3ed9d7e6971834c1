// Stand-in for Minecraft 1.20.1 Mth (intermediary class_3532): only what this project calls.
package net.minecraft;

public class class_3532 {
  public static float method_15355(float value) { return (float) Math.sqrt(value); }
  public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
