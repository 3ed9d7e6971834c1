// Stand-in for Minecraft 1.20.1 Options (intermediary class_315): only what this project calls.
package net.minecraft;

public class class_315 {
}
