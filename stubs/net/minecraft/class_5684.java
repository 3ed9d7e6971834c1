// Stand-in for Minecraft 1.20.1 ClientTooltipComponent (intermediary class_5684): only what this project calls.
package net.minecraft;

public interface class_5684 {
    static class_5684 method_32662(class_5481 text) {
        return new class_5683(text);
    }
}
