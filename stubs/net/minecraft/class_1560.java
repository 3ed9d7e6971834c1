// Stand-in for Minecraft 1.20.1 EnderMan (intermediary class_1560): only what this project calls.
package net.minecraft;

public abstract class class_1560 extends class_1308 {
    protected class_1560(class_1937 level) { super(level); }
}
