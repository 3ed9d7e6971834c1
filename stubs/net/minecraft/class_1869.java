// Stand-in for Minecraft 1.20.1 ShapedRecipe (intermediary class_1869): only what this project calls.
package net.minecraft;

import com.google.gson.*;
import java.util.*;

public class class_1869 implements class_3955 {
  private final class_2960 id;
  private final String group;
  private final class_7710 category;
  private final int width, height;
  private final class_2371<class_1856> ingredients;
  private final class_1799 result;
  private final boolean notify;

  public class_1869(class_2960 id, String group, class_7710 category, int width, int height, class_2371<class_1856> ingredients, class_1799 result, boolean notify) {
    this.id = id;
    this.group = group;
    this.category = category;
    this.width = width;
    this.height = height;
    this.ingredients = ingredients;
    this.result = result;
    this.notify = notify;
  }

  public class_1869(class_2960 id, String group, class_7710 category, int width, int height, class_2371<class_1856> ingredients, class_1799 result) {
    this(id, group, category, width, height, ingredients, result, true);
  }

  public class_2960 method_8114() { return id; }
  public class_1865<?> method_8119() { return class_1865.field_9035; }
  public String method_8112() { return group; }
  public class_7710 method_45441() { return category; }
  public class_1799 method_8110(class_5455 registries) { return result; }
  public class_2371<class_1856> method_8117() { return ingredients; }
  public boolean method_8113(int w, int h) { return w >= width && h >= height; }
  public int method_8150() { return width; }
  public int method_8158() { return height; }
  public boolean method_8115(class_1263 c, class_1937 level) { return method_17728((class_8566) c, level); }
  public class_1799 method_8116(class_1263 c, class_5455 registries) { return method_17727((class_8566) c, registries); }
  public class_1799 method_17727(class_8566 c, class_5455 registries) { return result.method_7972(); }

  public boolean method_17728(class_8566 c, class_1937 level) {
    for (int x = 0; x <= c.method_17398() - width; x++)
      for (int y = 0; y <= c.method_17397() - height; y++)
        if (matches(c, x, y, true) || matches(c, x, y, false)) return true;
    return false;
  }

  private boolean matches(class_8566 c, int x0, int y0, boolean mirrored) {
    for (int x = 0; x < c.method_17398(); x++) {
      for (int y = 0; y < c.method_17397(); y++) {
        int dx = x - x0, dy = y - y0;
        class_1856 i = dx >= 0 && dy >= 0 && dx < width && dy < height ? ingredients.get((mirrored ? width - dx - 1 : dx) + dy * width) : class_1856.field_9017;
        if (!i.test(c.method_5438(x + y * c.method_17398()))) return false;
      }
    }
    return true;
  }

  public static class class_1870 implements class_1865<class_1869> {
    public class_1869 method_8121(class_2960 id, JsonObject json) { return method_8164(id, json); }
    public class_1869 method_8122(class_2960 id, class_2540 buf) { return method_8163(id, buf); }
    public void method_8124(class_2540 buf, class_1869 recipe) { method_8165(buf, recipe); }

    private static JsonElement get(JsonObject json, String name) {
      if (!json.has(name)) throw new JsonSyntaxException("Missing " + name);
      return json.get(name);
    }

    public class_1869 method_8164(class_2960 id, JsonObject json) {
      // Always this category, since the JSON's category field is ignored here, whereas Minecraft
      // reads it.
      class_7710 category = class_7710.field_40251;
      Map<Character, class_1856> key = new HashMap<>();
      get(json, "key").getAsJsonObject().entrySet().forEach(e -> {
        if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key " + e.getKey());
        key.put(e.getKey().charAt(0), class_1856.method_8102(e.getValue()));
      });
      JsonArray rows = get(json, "pattern").getAsJsonArray();
      int left = 3, right = -1, top = -1, bottom = -1;
      for (int r = 0; r < rows.size(); r++) {
        String row = rows.get(r).getAsString();
        // Rows may differ in length here; Minecraft rejects a pattern whose rows are not all the
        // same width.
        if (rows.size() > 3 || row.length() > 3) throw new JsonSyntaxException("Invalid pattern: over 3x3");
        if (row.isBlank()) continue;
        left = Math.min(left, row.length() - row.stripLeading().length());
        right = Math.max(right, row.stripTrailing().length() - 1);
        if (top < 0) top = r;
        bottom = r;
      }
      if (top < 0) throw new JsonSyntaxException("Empty pattern");
      int width = right - left + 1, height = bottom - top + 1;
      class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
      Set<Character> unused = new HashSet<>(key.keySet());
      for (int i = 0; i < width * height; i++) {
        char c = rows.get(top + i / width).getAsString().charAt(left + i % width);
        if (c == ' ') continue;
        if (!key.containsKey(c)) throw new JsonSyntaxException("Undefined symbol " + c);
        unused.remove(c);
        ingredients.set(i, key.get(c));
      }
      if (!unused.isEmpty()) throw new JsonSyntaxException("Unused symbols " + unused);
      JsonObject res = get(json, "result").getAsJsonObject();
      class_1792 item = class_1856.item(get(res, "item").getAsString());
      // A count below one is kept and any data field ignored; Minecraft rejects both.
      int count = res.has("count") ? res.get("count").getAsInt() : 1;
      return new class_1869(id, json.has("group") ? json.get("group").getAsString() : "", category, width, height, ingredients,
          new class_1799(item, count), !json.has("show_notification") || json.get("show_notification").getAsBoolean());
    }

    public class_1869 method_8163(class_2960 id, class_2540 buf) {
      int width = buf.method_10816(), height = buf.method_10816();
      String group = buf.method_19772();
      class_7710 category = buf.method_10818(class_7710.class);
      class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
      ingredients.replaceAll(i -> class_1856.method_8086(buf));
      return new class_1869(id, group, category, width, height, ingredients, buf.method_10819(), buf.readBoolean());
    }

    public void method_8165(class_2540 buf, class_1869 r) {
      buf.method_10804(r.width).method_10804(r.height).method_10814(r.group).method_10817(r.category);
      r.ingredients.forEach(i -> i.method_8088(buf));
      buf.method_10793(r.result).writeBoolean(r.notify);
    }
  }
}
