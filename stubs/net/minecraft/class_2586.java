// Stand-in for Minecraft 1.20.1 BlockEntity (intermediary class_2586): only what this project calls.
package net.minecraft;

public class class_2586 implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private final class_2591<?> type;
    private final class_2338 pos;
    /**
     * Fixed at construction here, whereas the game updates a block entity's state as its block
     * changes.
     */
    private final class_2680 state;
    protected class_1937 field_11863;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos.method_10062();
        this.state = state;
    }

    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 level) { this.field_11863 = level; }
    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return state; }
    public class_2591<?> method_11017() { return type; }
}
