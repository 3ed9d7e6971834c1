// Stand-in for Minecraft 1.20.1 CraftingBookCategory (intermediary class_7710): only what this project calls.
package net.minecraft;

public enum class_7710 { field_40251 }
