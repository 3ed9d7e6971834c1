// Stand-in for Minecraft 1.20.1 ItemTransforms (intermediary class_809): only what this project calls.
package net.minecraft;

public class class_809 {
    public static final class_809 field_4301 = new class_809();
}
