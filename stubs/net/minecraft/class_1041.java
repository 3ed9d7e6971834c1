// Stand-in for Minecraft 1.20.1 Window (intermediary class_1041): only what this project calls.
package net.minecraft;

public final class class_1041 {
    private final int width = 854, height = 480;
    private final int scale;

    class_1041() {
        int s = 1;
        while (width / (s + 1) >= 320 && height / (s + 1) >= 240) {
            s++;
        }
        scale = s;
    }

    public long method_4490() {
        return 1L;
    }

    public int method_4486() {
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }
}
