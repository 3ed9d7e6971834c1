// Stand-in for Minecraft 1.20.1 BaseSpawner (intermediary class_1917): only what this project calls.
package net.minecraft;

public abstract class class_1917 {
}
