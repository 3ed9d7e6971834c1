// Stand-in for Minecraft 1.20.1 CraftingContainer (intermediary class_8566): only what this project calls.
package net.minecraft;

public interface class_8566 extends class_1263 {
  int method_17398();
  int method_17397();
}
