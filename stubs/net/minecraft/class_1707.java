// Stand-in for Minecraft 1.20.1 ChestMenu (intermediary class_1707): only what this project calls.
package net.minecraft;

public class class_1707 extends class_1703 {
  private class_1707(int id) { super(null, id); }

  public static class_1707 method_19248(int id, class_1661 inventory) { return new class_1707(id); }
}
