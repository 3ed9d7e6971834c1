// Stand-in for Minecraft 1.20.1 WorldData (intermediary class_5219): only what this project calls.
package net.minecraft;

public interface class_5219 {
    class_7699 method_45560();
}
