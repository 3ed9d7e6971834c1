// Stand-in for Minecraft 1.20.1 MultiBufferSource (intermediary class_4597): only what this project calls.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
    }
}
