// Stand-in for Minecraft 1.20.1 KeyMapping (intermediary class_304): only what this project calls.
package net.minecraft;

public class class_304 {
    public class_304(String name, int key, String category) {
    }
}
