// Stand-in for Minecraft 1.20.1 LootTable (intermediary class_52): only what this project calls.
package net.minecraft;

import com.google.gson.*;
import java.util.*;

public class class_52 {
  public static final class_52 field_948 = new class_52(new JsonObject());
  private final JsonArray pools;

  class_52(JsonObject json) { pools = json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray(); }

  public List<class_1799> method_51878(class_3218 level) {
    List<class_1799> drops = new ArrayList<>();
    Random random = new Random();
    for (JsonElement pool : pools) {
      List<JsonObject> entries = new ArrayList<>();
      for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
        JsonObject entry = e.getAsJsonObject();
        while (entry.has("children")) entry = entry.getAsJsonArray("children").get(0).getAsJsonObject();
        int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
        if (entry.has("name") && entry.get("type").getAsString().endsWith("item")) for (int w = 0; w < weight; w++) entries.add(entry);
      }
      JsonElement rolls = pool.getAsJsonObject().get("rolls");
      // A ranged rolls object counts as one roll here.
      for (int r = rolls != null && rolls.isJsonPrimitive() ? rolls.getAsInt() : 1; r > 0 && !entries.isEmpty(); r--) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(entries.get(random.nextInt(entries.size())).get("name").getAsString()));
        // Conditions and functions are ignored, so each pick yields one item, unlike the game.
        if (item != class_1802.field_8162) drops.add(new class_1799(item));
      }
    }
    return drops;
  }
}
