// Stand-in for Fabric API KeyBindingHelper: only what this project calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.*;
import net.minecraft.class_304;

public final class KeyBindingHelper {
  private static final List<class_304> KEYS = new ArrayList<>();
  public static class_304 registerKeyBinding(class_304 keyBinding) {
    if (KEYS.contains(keyBinding)) throw new IllegalArgumentException("Key binding registered twice");
    KEYS.add(keyBinding);
    return keyBinding;
  }
}
