// Stand-in for Minecraft 1.20.1 SoundEvents (intermediary class_3417): only what this project calls.
package net.minecraft;

public class class_3417 {
  public static final class_3414 field_15197 = new class_3414();
}
