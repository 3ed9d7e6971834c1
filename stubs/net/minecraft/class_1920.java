// Stand-in for Minecraft 1.20.1 BlockAndTintGetter (intermediary class_1920): only what this project calls.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
