// Stand-in for Minecraft 1.20.1 BlockHitResult (intermediary class_3965): only what this project calls.
package net.minecraft;

public class class_3965 {
    private final class_2350 side;
    private final class_2338 pos;

    public class_3965(class_243 location, class_2350 side, class_2338 pos, boolean inside) {
        this.side = side;
        this.pos = pos;
    }

    public class_2338 method_17777() { return pos; }
    public class_2350 method_17780() { return side; }
}
