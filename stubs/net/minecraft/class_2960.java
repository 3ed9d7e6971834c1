// Stand-in for Minecraft 1.20.1 ResourceLocation (intermediary class_2960): only what this project calls.
package net.minecraft;

public class class_2960 {
  private final String ns, path;

  public class_2960(String ns, String path) {
    // Throws IllegalArgumentException here, where the game throws its own
    // ResourceLocationException.
    if (!ok(ns, "_.-") || !ok(path, "_.-/")) throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + ns + ":" + path);
    this.ns = ns;
    this.path = path;
  }

  public class_2960(String id) { this(id.indexOf(':') < 1 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)); }

  private static boolean ok(String s, String extra) {
    return s.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || extra.indexOf(c) >= 0);
  }

  public static class_2960 method_12829(String id) {
    try { return new class_2960(id); } catch (IllegalArgumentException e) { return null; }
  }

  public String method_12836() { return ns; }
  public String method_12832() { return path; }
  @Override public String toString() { return ns + ":" + path; }
  @Override public boolean equals(Object o) { return o instanceof class_2960 r && ns.equals(r.ns) && path.equals(r.path); }
  @Override public int hashCode() { return 31 * ns.hashCode() + path.hashCode(); }
}
