// Stand-in for Minecraft 1.20.1 FinishedRecipe (intermediary class_2444): only what this project calls.
package net.minecraft;

public interface class_2444 {
}
