// Stand-in for Minecraft 1.20.1 ItemEntity (intermediary class_1542): only what this project calls.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(level);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6975() { }
    public void method_48349(UUID target) { }
}
