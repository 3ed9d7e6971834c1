// Stand-in for Minecraft 1.20.1 InventoryMenu (intermediary class_1723): only what this project calls.
package net.minecraft;

public class class_1723 {
  public static final class_2960 field_21668 = new class_2960("textures/atlas/blocks.png");
}
