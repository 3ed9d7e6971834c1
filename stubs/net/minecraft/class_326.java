// Stand-in for Minecraft 1.20.1 ItemColor (intermediary class_326): only what this project calls.
package net.minecraft;

public interface class_326 {
    int method_12130(class_1799 stack, int tintIndex);
}
