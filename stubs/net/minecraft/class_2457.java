// Stand-in for Minecraft 1.20.1 RedStoneWireBlock (intermediary class_2457): only what this project calls.
package net.minecraft;

public class class_2457 extends class_2248 {
    public class_2457(class_4970.class_2251 settings) { super(settings); }

    // protected in the game; the mod's access widener opens it there.
    public static boolean method_10482(class_2680 state, class_2350 side) {
        return state.method_26204() instanceof class_2457 || (state.method_26219() && side != null);
    }
}
