// Stand-in for Minecraft 1.20.1 LevelReader (intermediary class_4538): only what this project calls.
package net.minecraft;

public interface class_4538 extends class_1920 {
}
