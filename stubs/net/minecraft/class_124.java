// Stand-in for Minecraft 1.20.1 ChatFormatting (intermediary class_124): only what this project calls.
package net.minecraft;

public enum class_124 {
  field_1080('7'), field_1060('a'), field_1061('c'), field_1054('e'), field_1068('f'), field_1065('6');

  private final char code;
  class_124(char code) { this.code = code; }
  @Override public String toString() { return "\u00a7" + code; }
}
