// Stand-in for Minecraft 1.20.1 Vec3 (intermediary class_243): only what this project calls.
package net.minecraft;

public class class_243 {
    public class_243(double x, double y, double z) { }
}
