// Stand-in for Minecraft 1.20.1 TooltipFlag (intermediary class_1836): only what this project calls.
package net.minecraft;

public interface class_1836 {
  class_1836 field_41070 = () -> false;

  boolean method_8035();
}
