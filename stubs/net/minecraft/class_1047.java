// Stand-in for Minecraft 1.20.1 MissingTextureAtlasSprite (intermediary class_1047): only what this project calls.
package net.minecraft;

public final class class_1047 {
    private static final class_2960 LOCATION = new class_2960("minecraft", "missingno");

    public static class_2960 method_4539() {
        return LOCATION;
    }
}
