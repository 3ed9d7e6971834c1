// Stand-in for Minecraft 1.20.1 ClientTextTooltip (intermediary class_5683): only what this project calls.
package net.minecraft;

public class class_5683 implements class_5684 {
    public final class_5481 text;

    public class_5683(class_5481 text) {
        this.text = text;
    }
}
