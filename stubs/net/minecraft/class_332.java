// Stand-in for Minecraft 1.20.1 GuiGraphics (intermediary class_332): only what this project calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_332 {
    private final class_310 minecraft;

    public class_332(class_310 minecraft, class_4597.class_4598 bufferSource) {
        this.minecraft = minecraft;
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        method_51437(font, stack.method_7950(minecraft.field_1724, class_1836.field_41070), stack.method_32347(), x, y);
    }

    /**
     * Draws nothing here, unlike GuiGraphics, which renders the tooltip.
     */
    public void method_51437(class_327 font, List<class_2561> lines, Optional<class_5632> image, int x, int y) {
    }
}
