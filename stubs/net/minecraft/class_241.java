// Stand-in for Minecraft 1.20.1 Vec2 (intermediary class_241): only what this project calls.
package net.minecraft;

public class class_241 {
    public final float field_1343, field_1342;

    public class_241(float x, float y) {
        field_1343 = x;
        field_1342 = y;
    }
}
