// Stand-in for Minecraft 1.20.1 Commands (intermediary class_2170): only what this project calls.
package net.minecraft;

public class class_2170 {
    public enum class_5364 { field_25421 }
}
