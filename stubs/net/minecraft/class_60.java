// Stand-in for Minecraft 1.20.1 LootDataManager (intermediary class_60): only what this project calls.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class class_60 {
  private static final Logger LOGGER = LogManager.getLogger();
  private final Map<class_2960, class_52> tables = new HashMap<>();

  /**
   * Reads only loot tables, synchronously on load; Minecraft's reload listener also loads
   * predicates and item modifiers.
   */
  public void load(class_3300 resources) {
    tables.clear();
    resources.method_14488("loot_tables", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
      String path = file.method_12832();
      try (Reader reader = resource.method_43039()) {
        tables.put(new class_2960(file.method_12836(), path.substring(12, path.length() - 5)), new class_52(JsonParser.parseReader(reader).getAsJsonObject()));
      } catch (IOException | RuntimeException e) {
        LOGGER.error("Couldn't parse loot table {}, left out", file, e);
      }
    });
  }

  public class_52 getLootTable(class_2960 id) { return tables.getOrDefault(id, class_52.field_948); }
}
