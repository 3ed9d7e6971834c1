// Stand-in for Minecraft 1.20.1 ItemStack (intermediary class_1799): only what this project calls.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
  public static final class_1799 field_8037 = new class_1799(null, 0);
  private final class_1792 item;
  private int count;
  private class_2487 tag;

  public class_1799(class_1935 item) { this(item, 1); }

  public class_1799(class_1935 item, int count) {
    this.item = item == null ? null : item.method_8389();
    this.count = count;
  }

  public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
  public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
  public int method_7947() { return method_7960() ? 0 : count; }
  public void method_7939(int count) { this.count = count; }
  public void method_7933(int n) { count += n; }
  public void method_7934(int n) { count -= n; }
  public int method_7914() { return method_7909().method_7882(); }
  public boolean method_7946() { return method_7914() > 1; }
  public class_2487 method_7969() { return tag; }
  public void method_7980(class_2487 tag) { this.tag = tag; }

  public class_1799 method_7972() {
    if (method_7960()) return field_8037;
    class_1799 copy = new class_1799(item, count);
    copy.tag = tag == null ? null : tag.method_10553();
    return copy;
  }

  public class_1799 method_46651(int count) {
    class_1799 copy = method_7972();
    if (!copy.method_7960()) copy.count = count;
    return copy;
  }

  public class_1799 method_7971(int n) {
    class_1799 part = method_46651(Math.min(n, method_7947()));
    method_7934(part.method_7947());
    return part;
  }

  public boolean method_31574(class_1792 item) { return method_7909() == item; }

  public static boolean method_31577(class_1799 a, class_1799 b) {
    return a.method_31574(b.method_7909()) && (a.method_7960() && b.method_7960() || Objects.equals(a.tag, b.tag));
  }

  public static boolean method_7973(class_1799 a, class_1799 b) {
    return a == b || a.method_7947() == b.method_7947() && method_31577(a, b);
  }

  public Optional<class_5632> method_32347() { return method_7909().method_32346(this); }

  public List<class_2561> method_7950(class_1657 player, class_1836 flag) {
    List<class_2561> lines = new ArrayList<>();
    // Only the plain translated name heads the list; Minecraft styles it by rarity, uses any
    // custom name, and adds enchantment and attribute lines.
    lines.add(class_2561.method_43471(method_7909().method_7876()));
    method_7909().method_7851(this, player == null ? null : player.method_37908(), lines, flag);
    ItemTooltipCallback.EVENT.invoker().getTooltip(this, flag, lines);
    return lines;
  }

  @Override public String toString() { return method_7947() + " " + method_7909(); }
}
