// Stand-in for Minecraft 1.20.1 CreativeModeTab (intermediary class_1761): only what this project calls.
package net.minecraft;

import java.util.*;

public class class_1761 {
  private final class_2561 title;
  private final class_7914 generator;
  private List<class_1799> displayItems = List.of();

  public class_1761(class_2561 title, class_7914 generator) {
    this.title = title;
    this.generator = generator;
  }

  public Collection<class_1799> method_47313() { return displayItems; }

  public void method_47306(class_8128 parameters) {
    List<class_1799> items = new ArrayList<>();
    // Accepts any stack size, unlike Minecraft, which rejects a displayed stack whose count is not
    // exactly one.
    generator.accept(parameters, stack -> {
      for (class_1799 s : items) {
        if (class_1799.method_31577(s, stack)) throw new IllegalStateException("Same stack twice in tab " + title.getString() + ": " + stack);
      }
      items.add(stack);
    });
    displayItems = items;
  }

  public record class_8128(class_7699 comp_1251, boolean comp_1252, class_5455 comp_1253) { }

  public interface class_7914 {
    void accept(class_8128 parameters, class_7704 output);
  }

  public interface class_7704 {
    void method_45420(class_1799 stack);
  }
}
