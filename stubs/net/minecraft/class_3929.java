// Stand-in for Minecraft 1.20.1 MenuScreens (intermediary class_3929): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    // private in the game; the mod's access widener opens it there.
    public static final Map<class_3917<?>, class_3930<?, ?>> field_17409 = new HashMap<>();

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
