// Stand-in for Minecraft 1.20.1 MutableComponent (intermediary class_5250): only what this project calls.
package net.minecraft;

import java.util.*;

public class class_5250 implements class_2561 {
  private final String text;
  private final List<class_124> style = new ArrayList<>();
  private final List<class_2561> siblings = new ArrayList<>();

  class_5250(String text) { this.text = text; }

  public class_5250 method_27692(class_124 format) { style.add(format); return this; }
  public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

  public String getString() {
    StringBuilder b = new StringBuilder(text);
    siblings.forEach(s -> b.append(s.getString()));
    return b.toString();
  }

  /**
   * Unlike the game's debug form, this yields styled text with a section-sign reset after each
   * sibling.
   */
  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    style.forEach(b::append);
    b.append(text);
    siblings.forEach(s -> b.append(s).append("\u00a7r"));
    return b.toString();
  }
}
