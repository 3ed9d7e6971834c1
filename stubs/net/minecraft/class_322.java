// Stand-in for Minecraft 1.20.1 BlockColor (intermediary class_322): only what this project calls.
package net.minecraft;

public interface class_322 {
    int method_1697(class_2680 state, class_1920 level, class_2338 pos, int tintIndex);
}
