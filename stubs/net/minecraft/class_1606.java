// Stand-in for Minecraft 1.20.1 Shulker (intermediary class_1606): only what this project calls.
package net.minecraft;

public abstract class class_1606 extends class_1308 {
    protected class_1606(class_1937 level) { super(level); }
}
