// Stand-in for Minecraft 1.20.1 Font (intermediary class_327): only what this project calls.
package net.minecraft;

import java.util.List;

public class class_327 {
    public List<class_5481> method_1728(class_5348 text, int width) {
        return List.of(text instanceof class_2561 c ? c.method_30937() : new class_5481(text.getString()));
    }
}
