// Stand-in for Minecraft 1.20.1 Screen (intermediary class_437): only what this project calls.
package net.minecraft;

public class class_437 {
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
    }
}
