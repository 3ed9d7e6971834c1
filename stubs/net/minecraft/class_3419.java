// Stand-in for Minecraft 1.20.1 SoundSource (intermediary class_3419): only what this project calls.
package net.minecraft;

public enum class_3419 { field_15248 }
