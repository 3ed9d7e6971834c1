// Stand-in for Fabric Loader FabricLoader: only what this project calls.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.*;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.*;

public final class FabricLoader {
  private static final FabricLoader INSTANCE = new FabricLoader();
  private final Map<String, Mod> mods = new LinkedHashMap<>();
  private final Map<String, Object> instances = new HashMap<>();
  private record Mod(ModMetadata getMetadata, JsonObject entrypoints) implements ModContainer {
  }
  private record Meta(String getId, Version getVersion, Collection<ModDependency> getDependencies) implements ModMetadata {
  }
  private record Dep(ModDependency.Kind getKind, String getModId) implements ModDependency {
  }
  private FabricLoader() {
    try {
      for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
        try (var in = new InputStreamReader(url.openStream(), "UTF-8")) {
          JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
          String id = json.get("id").getAsString();
          List<ModDependency> deps = new ArrayList<>();
          for (ModDependency.Kind kind : ModDependency.Kind.values()) {
            JsonObject o = json.getAsJsonObject(kind.name().toLowerCase(Locale.ROOT));
            if (o != null) o.keySet().forEach(k -> deps.add(new Dep(kind, k)));
          }
          Meta meta = new Meta(id, Version.parse(json.get("version").getAsString()), List.copyOf(deps));
          JsonObject eps = json.getAsJsonObject("entrypoints");
          mods.putIfAbsent(id, new Mod(meta, eps == null ? new JsonObject() : eps));
        }
      }
    } catch (Exception e) { throw new IllegalStateException("Cannot read the mods' fabric.mod.json", e); }
  }
  public static FabricLoader getInstance() { return INSTANCE; }
  public Collection<ModContainer> getAllMods() { return List.copyOf(mods.values()); }
  public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }
  public boolean isModLoaded(String id) { return mods.containsKey(id); }
  public EnvType getEnvironmentType() {
    // The side here comes only from the fabric.side property, and is client unless it says server.
    return "server".equalsIgnoreCase(System.getProperty("fabric.side")) ? EnvType.SERVER : EnvType.CLIENT;
  }
  public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Mod mod : mods.values()) {
      JsonArray names = mod.entrypoints().getAsJsonArray(key);
      for (JsonElement e : names == null ? new JsonArray() : names) {
        String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
        // Instances are cached by class name, so two keys naming one class share an object, and
        // Fabric Loader's Class::member entrypoint form fails here in Class.forName.
        out.add(type.cast(instances.computeIfAbsent(name, n -> {
          try {
            return Class.forName(n, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
          } catch (ReflectiveOperationException x) { throw new RuntimeException("Cannot create entrypoint " + n, x); }
        })));
      }
    }
    return out;
  }
}
