// Stand-in for Minecraft 1.20.1 Fluid (intermediary class_3611): only what this project calls.
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState = new class_3610(this);

    public class_3610 method_15785() { return defaultState; }
}
