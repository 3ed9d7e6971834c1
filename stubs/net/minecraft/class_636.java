// Stand-in for Minecraft 1.20.1 MultiPlayerGameMode (intermediary class_636): only what this project calls.
package net.minecraft;

public class class_636 {
}
