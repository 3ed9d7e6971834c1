// Stand-in for Minecraft 1.20.1 Camera (intermediary class_4184): only what this project calls.
package net.minecraft;

public class class_4184 {
}
