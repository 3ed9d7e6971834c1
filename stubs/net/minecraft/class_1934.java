// Stand-in for Minecraft 1.20.1 GameType (intermediary class_1934): only what this project calls.
package net.minecraft;

public enum class_1934 { field_9215, field_9220, field_9219 }
