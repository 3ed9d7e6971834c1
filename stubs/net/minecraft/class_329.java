// Stand-in for Minecraft 1.20.1 Gui (intermediary class_329): only what this project calls.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();

    public class_338 method_1743() {
        return chat;
    }
}
