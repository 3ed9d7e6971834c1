// Stand-in for Minecraft 1.20.1 TooltipComponent (intermediary class_5632): only what this project calls.
package net.minecraft;

public interface class_5632 {
}
