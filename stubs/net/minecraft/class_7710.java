// Stand-in for Minecraft 1.20.1 CraftingBookCategory (intermediary class_7710): only what this project calls.
package net.minecraft;

public enum class_7710 {
  field_40248("building"), field_40249("redstone"), field_40250("equipment"), field_40251("misc");

  private final String name;
  class_7710(String name) { this.name = name; }
  public String method_15434() { return name; }
}
