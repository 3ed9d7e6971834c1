// Stand-in for Minecraft 1.20.1 BakedQuad (intermediary class_777): only what this project calls.
package net.minecraft;

public class class_777 {
    private final int[] vertices;
    private final int tintIndex;
    private final class_2350 direction;
    private final class_1058 sprite;
    private final boolean shade;

    public class_777(int[] vertices, int tintIndex, class_2350 direction, class_1058 sprite, boolean shade) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    public int[] method_3357() {
        return vertices;
    }

    public class_1058 method_35788() {
        return sprite;
    }
}
