// Stand-in for Minecraft 1.20.1 BlockEntityType (intermediary class_2591): only what this project calls.
package net.minecraft;

public class class_2591<T extends class_2586> {
}
