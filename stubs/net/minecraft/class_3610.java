// Stand-in for Minecraft 1.20.1 FluidState (intermediary class_3610): only what this project calls.
package net.minecraft;

public class class_3610 {
    public class_3610(class_3611 fluid) { }
}
