// Stand-in for Minecraft 1.20.1 EntityHitResult (intermediary class_3966): only what this project calls.
package net.minecraft;

public class class_3966 {
}
