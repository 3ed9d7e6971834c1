// Stand-in for Minecraft 1.20.1 SpriteContents (intermediary class_7764): only what this project calls.
package net.minecraft;

public class class_7764 {
    private final class_2960 name;
    final int width, height;

    public class_7764(class_2960 name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public class_2960 method_45816() {
        return name;
    }
}
