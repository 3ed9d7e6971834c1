// Stand-in for Minecraft 1.20.1 ModelState (intermediary class_3665): only what this project calls.
package net.minecraft;

public interface class_3665 {
    default class_4590 method_3509() {
        return class_4590.method_22931();
    }
}
