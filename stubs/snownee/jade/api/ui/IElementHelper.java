// Stand-in for Jade (snownee.jade) API ui.IElementHelper (a plain class here): only what this project calls. Nothing is drawn.
package snownee.jade.api.ui;

import net.minecraft.*;

public class IElementHelper {
    private static final IElementHelper INSTANCE = new IElementHelper();

    public static IElementHelper get() { return INSTANCE; }

    public Element text(class_2561 text) { return new Text(text); }

    public Element item(class_1799 stack) { return new Item(stack); }

    public static class Text extends Element {
        public final class_2561 text;

        Text(class_2561 text) { this.text = text; }

        /**
         * Width is guessed at six per character, height nine; Jade measures text with the game
         * font instead.
         */
        public class_241 getSize() { return new class_241(text.getString().length() * 6, 9); }

        public void render(class_332 g, float x, float y, float maxX, float maxY) {
        }
    }

    public static class Item extends Element {
        public final class_1799 stack;

        Item(class_1799 stack) { this.stack = stack; }

        public class_241 getSize() { return new class_241(18, 18); }

        public void render(class_332 g, float x, float y, float maxX, float maxY) {
        }
    }
}
