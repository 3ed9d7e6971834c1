// Stand-in for Minecraft 1.20.1 ConnectScreen (intermediary class_412): only what this project calls.
package net.minecraft;

public class class_412 extends class_437 {
    private class_412() {
        super(class_2561.method_43473());
    }

    public static void method_36877(class_437 parent, class_310 minecraft, class_639 address, class_642 server, boolean quickPlay) {
        minecraft.method_1507(new class_412());
    }
}
