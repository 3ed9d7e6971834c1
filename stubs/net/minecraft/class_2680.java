// Stand-in for Minecraft 1.20.1 BlockState (intermediary class_2680): only what this project calls.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public class_3610 method_26227() { return block.method_9545(this); }
    public boolean method_26219() { return block.method_9506(this); }
}
