// Stand-in for Minecraft 1.20.1 LevelAccessor (intermediary class_1936): only what this project calls.
package net.minecraft;

public interface class_1936 extends class_4538 {
}
