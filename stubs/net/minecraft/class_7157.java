// Stand-in for Minecraft 1.20.1 CommandBuildContext (intermediary class_7157): only what this project calls.
package net.minecraft;

public interface class_7157 {
}
