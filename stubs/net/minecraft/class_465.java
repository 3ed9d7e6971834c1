// Stand-in for Minecraft 1.20.1 AbstractContainerScreen (intermediary class_465): only what this project calls.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected class_1735 field_2787;

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        field_2797 = menu;
    }

    protected void method_2380(class_332 graphics, int x, int y) {
        // Skips Minecraft's overridable container-item tooltip hook and renders the stack's
        // tooltip directly.
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            graphics.method_51446(field_22793, field_2787.method_7677(), x, y);
        }
    }
}
