// Stand-in for Minecraft 1.20.1 Mob (intermediary class_1308): only what this project calls.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1937 level) { super(level); }
}
