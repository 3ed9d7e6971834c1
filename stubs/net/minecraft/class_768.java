// Stand-in for Minecraft 1.20.1 Rect2i (intermediary class_768): only what this project calls.
package net.minecraft;

public class class_768 {
    public class_768(int x, int y, int width, int height) { }
}
