// Stand-in for Minecraft 1.20.1 BuiltInRegistries (intermediary class_7923): only what this project calls.
package net.minecraft;

public final class class_7923 {
  public static final class_2378<class_3611> field_41173 = new class_2370<>("empty");
  public static final class_2378<class_2248> field_41175 = new class_2370<>("air");
  public static final class_2378<class_1792> field_41178 = new class_2370<>("air");
  public static final class_2378<class_3917<?>> field_41187 = new class_2370<>(null);
  public static final class_2378<class_1761> field_44687 = new class_2370<>(null);
  public static final class_2378<class_1865<?>> field_41189 = new class_2370<>(null);
  public static final class_2378<class_3956<?>> field_41188 = new class_2370<>(null);

  static {
    // Minecraft fills registries at bootstrap; here three classes load by name, missing ones
    // skipped.
    for (String c : new String[] {"class_3612", "class_2246", "class_1802"}) {
      try { Class.forName("net.minecraft." + c); } catch (ClassNotFoundException e) { }
    }
  }
}
