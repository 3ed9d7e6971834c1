// Stand-in for Minecraft 1.20.1 MenuType (intermediary class_3917): only what this project calls.
package net.minecraft;

public class class_3917<T extends class_1703> {
}
