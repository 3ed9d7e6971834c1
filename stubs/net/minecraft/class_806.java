// Stand-in for Minecraft 1.20.1 ItemOverrides (intermediary class_806): only what this project calls.
package net.minecraft;

public class class_806 {
    public static final class_806 field_4292 = new class_806();

    protected class_806() {
    }
}
