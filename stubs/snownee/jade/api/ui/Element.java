// Stand-in for Jade (snownee.jade) API ui.Element: only what this project calls.
package snownee.jade.api.ui;

import net.minecraft.class_241;
import net.minecraft.class_332;

public abstract class Element {
    private class_241 size;

    public Element size(class_241 size) {
        this.size = size;
        return this;
    }

    public class_241 getCachedSize() { return size != null ? size : getSize(); }

    public abstract class_241 getSize();

    public abstract void render(class_332 guiGraphics, float x, float y, float maxX, float maxY);
}
