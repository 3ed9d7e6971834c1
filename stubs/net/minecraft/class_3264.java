// Stand-in for Minecraft 1.20.1 PackType (intermediary class_3264): only what this project calls.
package net.minecraft;

public enum class_3264 {
  field_14188("assets"), field_14190("data");

  private final String directory;
  class_3264(String directory) { this.directory = directory; }
  public String method_14413() { return directory; }
}
