// Stand-in for Minecraft 1.20.1 MultiPackResourceManager (intermediary class_6861): only what this project calls.
package net.minecraft;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

public class class_6861 implements class_3300 {
  private final String root;
  private final ClassLoader loader = class_6861.class.getClassLoader();

  public class_6861(class_3264 type) { this.root = type.method_14413(); }

  public Optional<class_3298> method_14486(class_2960 id) {
    // The first classpath match wins; the game prefers later packs.
    return Optional.ofNullable(loader.getResource(root + "/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
  }

  public Map<class_2960, class_3298> method_14488(String path, Predicate<class_2960> filter) {
    Map<class_2960, class_3298> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
    try {
      for (URL base : Collections.list(loader.getResources(root))) {
        URI uri = base.toURI();
        FileSystem fs = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
        try {
          for (Path ns : Files.list(Path.of(uri)).toList()) {
            if (!Files.isDirectory(ns.resolve(path))) continue;
            for (Path f : Files.walk(ns.resolve(path)).filter(Files::isRegularFile).toList()) {
              class_2960 id = class_2960.method_12829(ns.getFileName().toString().replace("/", "") + ":" + ns.relativize(f).toString().replace('\\', '/'));
              // Duplicate ids keep the first root, while the game lets later packs override.
              if (id != null && filter.test(id)) found.putIfAbsent(id, new class_3298(f.toUri().toURL()));
            }
          }
        } finally {
          if (fs != null) fs.close();
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("Cannot list " + root + "/*/" + path, e);
    }
    return found;
  }
}
