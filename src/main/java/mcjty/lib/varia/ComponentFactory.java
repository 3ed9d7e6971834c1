package mcjty.lib.varia;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Makes text components.
 */
public class ComponentFactory {

    /** A component showing {@code text} as it is. */
    public static class_5250 literal(String text) {
        return class_2561.method_43470(text);
    }
}
