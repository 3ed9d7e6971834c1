package mcjty.lib.compat.probe;

import net.minecraft.class_2487;
import net.minecraft.class_332;

/**
 * Sizes and draws one kind of custom probe element from the data the driver gave it.
 */
public interface ProbeElementRenderer {

    int getWidth(class_2487 data);

    int getHeight(class_2487 data);

    void render(class_332 graphics, int x, int y, class_2487 data);
}
