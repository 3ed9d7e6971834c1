// Stand-in for Minecraft 1.20.1 ResourceManager (intermediary class_3300): only what this project calls.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public interface class_3300 {
  Optional<class_3298> method_14486(class_2960 id);
  Map<class_2960, class_3298> method_14488(String path, Predicate<class_2960> filter);
}
