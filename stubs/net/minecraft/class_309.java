// Stand-in for Minecraft 1.20.1 KeyboardHandler (intermediary class_309): only what this project calls.
package net.minecraft;

public class class_309 {
}
