// Stand-in for Minecraft 1.20.1 UseOnContext (intermediary class_1838): only what this project calls.
package net.minecraft;

public class class_1838 {
  private final class_1937 level;
  private final class_1657 player;
  private final class_3965 hit;

  /**
   * Drops hand and stack, which Minecraft keeps and exposes.
   */
  public class_1838(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
    this.level = level;
    this.player = player;
    this.hit = hit;
  }

  public class_1937 method_8045() { return level; }
  public class_1657 method_8036() { return player; }
  public class_2350 method_8038() { return hit.method_17780(); }
}
