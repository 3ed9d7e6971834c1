// Stand-in for Minecraft 1.20.1 Component (intermediary class_2561): only what this project calls.
package net.minecraft;

public interface class_2561 extends class_5348 {
  static class_5250 method_43470(String text) { return new class_5250(text); }
  static class_5250 method_43471(String key) { return new class_5250(key); }
  static class_5250 method_43473() { return new class_5250(""); }
  default class_5481 method_30937() { return new class_5481(getString()); }
}
