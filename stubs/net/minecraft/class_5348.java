// Stand-in for Minecraft 1.20.1 FormattedText (intermediary class_5348): only what this project calls.
package net.minecraft;

public interface class_5348 {
  String getString();
}
