// Stand-in for Minecraft 1.20.1 SpawnData (intermediary class_1952): only what this project calls.
package net.minecraft;

public class class_1952 {
}
