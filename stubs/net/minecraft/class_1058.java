// Stand-in for Minecraft 1.20.1 TextureAtlasSprite (intermediary class_1058): only what this project calls.
package net.minecraft;

public class class_1058 {
    private final class_7764 contents;
    private final float u0, u1, v0, v1;

    /**
     * Drops the atlas argument, which the game's sprite stores.
     */
    public class_1058(class_2960 atlas, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.contents = contents;
        u0 = (float) x / atlasWidth;
        u1 = (float) (x + contents.width) / atlasWidth;
        v0 = (float) y / atlasHeight;
        v1 = (float) (y + contents.height) / atlasHeight;
    }

    public class_7764 method_45851() {
        return contents;
    }

    public float method_4580(double u) {
        return u0 + (u1 - u0) * (float) u / 16f;
    }

    public float method_4570(double v) {
        return v0 + (v1 - v0) * (float) v / 16f;
    }
}
