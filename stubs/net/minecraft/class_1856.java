// Stand-in for Minecraft 1.20.1 Ingredient (intermediary class_1856): only what this project calls.
package net.minecraft;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import java.util.function.Predicate;

public class class_1856 implements Predicate<class_1799> {
  public static final class_1856 field_9017 = new class_1856(List.of(), true);
  private final List<class_1799> items;
  private final boolean empty;

  private class_1856(List<class_1799> items, boolean empty) {
    this.items = items;
    this.empty = empty;
  }

  static class_1792 item(String id) {
    // Air fails with the unknown-item message; Minecraft reports it with a separate error.
    return class_7923.field_41178.method_17966(new class_2960(id)).filter(i -> i != class_1802.field_8162).orElseThrow(() -> new JsonSyntaxException("Unknown item '" + id + "'"));
  }

  private static void tagItems(class_2960 tag, List<class_1799> out) {
    new class_6861(class_3264.field_14190).method_14486(new class_2960(tag.method_12836(), "tags/items/" + tag.method_12832() + ".json")).ifPresent(r -> {
      try (Reader reader = r.method_43039()) {
        for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
          String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
          if (v.startsWith("#")) tagItems(new class_2960(v.substring(1)), out);
          else class_7923.field_41178.method_17966(new class_2960(v)).ifPresent(i -> out.add(new class_1799(i)));
        }
      } catch (IOException ex) {
        throw new UncheckedIOException(ex);
      }
    });
  }

  public static class_1856 method_8102(JsonElement json) {
    JsonArray values = new JsonArray();
    if (json.isJsonArray()) values = json.getAsJsonArray(); else values.add(json);
    if (values.isEmpty()) throw new JsonSyntaxException("Empty ingredient");
    List<class_1799> items = new ArrayList<>();
    for (JsonElement e : values) {
      JsonObject o = e.getAsJsonObject();
      if (o.has("item") == o.has("tag")) throw new JsonSyntaxException("Need a tag or an item");
      // Reads the tag's file at parse time; Minecraft resolves a tag later, from the item
      // registry's loaded tags.
      if (o.has("tag")) tagItems(new class_2960(o.get("tag").getAsString()), items);
      else items.add(new class_1799(item(o.get("item").getAsString())));
    }
    return new class_1856(items, false);
  }

  public void method_8088(class_2540 buf) {
    buf.method_10804(items.size());
    items.forEach(buf::method_10793);
  }

  public static class_1856 method_8086(class_2540 buf) {
    List<class_1799> items = new ArrayList<>();
    for (int n = buf.method_10816(); n > 0; n--) items.add(buf.method_10819());
    items.removeIf(class_1799::method_7960);
    return items.isEmpty() ? field_9017 : new class_1856(items, false);
  }

  public boolean test(class_1799 stack) {
    if (stack == null) return false;
    return empty ? stack.method_7960() : items.stream().anyMatch(i -> stack.method_31574(i.method_7909()));
  }
}
