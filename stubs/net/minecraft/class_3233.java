// Stand-in for Minecraft 1.20.1 WorldGenRegion (intermediary class_3233): only what this project calls.
package net.minecraft;

public class class_3233 {
}
