// Stand-in for Minecraft 1.20.1 BlockBehaviour (intermediary class_4970): only what this project calls.
package net.minecraft;

public abstract class class_4970 {
    protected class_4970(class_2251 settings) { }

    public class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    public boolean method_9506(class_2680 state) { return false; }

    public static class class_2251 {
        public static class_2251 method_9637() { return new class_2251(); }
    }
}
