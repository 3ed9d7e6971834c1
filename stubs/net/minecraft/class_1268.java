// Stand-in for Minecraft 1.20.1 InteractionHand (intermediary class_1268): only what this project calls.
package net.minecraft;

public enum class_1268 { field_5808 }
