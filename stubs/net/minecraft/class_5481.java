// Stand-in for Minecraft 1.20.1 FormattedCharSequence (intermediary class_5481): only what this project calls.
package net.minecraft;

public record class_5481(String text) {
}
