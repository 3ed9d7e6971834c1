// Stand-in for Minecraft 1.20.1 ServerboundPlayerActionPacket (intermediary class_2846): only what this project calls.
package net.minecraft;

public class class_2846 {
  public enum class_2847 { field_12968 }
}
