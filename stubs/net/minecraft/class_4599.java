// Stand-in for Minecraft 1.20.1 RenderBuffers (intermediary class_4599): only what this project calls.
package net.minecraft;

public class class_4599 {
    private final class_4597.class_4598 bufferSource = new class_4597.class_4598();

    public class_4597.class_4598 method_23000() {
        return bufferSource;
    }
}
