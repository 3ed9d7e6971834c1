// Stand-in for Minecraft 1.20.1 ModelBaker (intermediary class_7775): only what this project calls.
package net.minecraft;

public interface class_7775 {
    class_1100 method_45872(class_2960 location);
}
