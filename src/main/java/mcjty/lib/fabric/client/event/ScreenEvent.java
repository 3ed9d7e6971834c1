/*
 * Turns a screen's mouse, key and character input into event objects for listeners. Each input
 * kind nests a cancelable Pre subclass. The outer constructors are protected, so Pre is the form
 * built from outside the package and subclasses. Every event keeps the screen it was posted for.
 * MouseInput holds the cursor position shared by the four mouse kinds. All input fields are final,
 * so a listener can read the input but cannot change it; the one thing it can do is cancel a Pre
 * event.
 */
package mcjty.lib.fabric.client.event;

import mcjty.lib.fabric.eventbus.Event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

/**
 * Input on a screen, posted by {@link ScreenEventDispatch} before the screen handles it. The
 * {@code Pre} events are cancelable; a cancelled one keeps the input from the screen.
 */
@Environment(EnvType.CLIENT)
public class ScreenEvent extends Event {

    /**
     * The screen the input was aimed at; each subclass passes it up through its constructor.
     */
    private final class_437 screen;

    protected ScreenEvent(class_437 screen) {
        this.screen = screen;
    }

    public class_437 getScreen() {
        return screen;
    }

    /** Mouse input at a position on the screen. */
    public static class MouseInput extends ScreenEvent {

        /**
         * The position is stored as the doubles given, with no rounding, so listeners can compare
         * it against widget bounds themselves.
         */
        private final double mouseX;
        private final double mouseY;

        protected MouseInput(class_437 screen, double mouseX, double mouseY) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }

    /**
     * A mouse button press; the button number is kept as given.
     */
    public static class MouseButtonPressed extends MouseInput {

        private final int button;

        protected MouseButtonPressed(class_437 screen, double mouseX, double mouseY, int button) {
            super(screen, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /**
         * Only this subclass can be cancelled; a plain MouseButtonPressed keeps the default false
         * from Event, and setCanceled on it would throw.
         */
        public static class Pre extends MouseButtonPressed {

            public Pre(class_437 screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }

    /**
     * Keeps its own button field, because it extends MouseInput and not MouseButtonPressed.
     */
    public static class MouseButtonReleased extends MouseInput {

        private final int button;

        protected MouseButtonReleased(class_437 screen, double mouseX, double mouseY, int button) {
            super(screen, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /**
         * Cancelable like the other Pre events, so a listener can keep a button release from
         * reaching the screen.
         */
        public static class Pre extends MouseButtonReleased {

            public Pre(class_437 screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }

    /**
     * A drag carries both the button held and the dragX and dragY values, passed through unchanged
     * from the caller.
     */
    public static class MouseDragged extends MouseInput {

        private final int mouseButton;
        private final double dragX;
        private final double dragY;

        protected MouseDragged(class_437 screen, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
            super(screen, mouseX, mouseY);
            this.mouseButton = mouseButton;
            this.dragX = dragX;
            this.dragY = dragY;
        }

        public int getMouseButton() {
            return mouseButton;
        }

        public double getDragX() {
            return dragX;
        }

        public double getDragY() {
            return dragY;
        }

        public static class Pre extends MouseDragged {

            public Pre(class_437 screen, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
                super(screen, mouseX, mouseY, mouseButton, dragX, dragY);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }

    /**
     * Scrolling has two axes, so a horizontal and a vertical delta are kept apart rather than
     * merged into one amount.
     */
    public static class MouseScrolled extends MouseInput {

        private final double scrollDeltaX;
        private final double scrollDeltaY;

        protected MouseScrolled(class_437 screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
            super(screen, mouseX, mouseY);
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
        }

        public double getScrollDeltaX() {
            return scrollDeltaX;
        }

        public double getScrollDeltaY() {
            return scrollDeltaY;
        }

        public static class Pre extends MouseScrolled {

            public Pre(class_437 screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
                super(screen, mouseX, mouseY, scrollDeltaX, scrollDeltaY);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }

    /**
     * A key press on the screen, holding the key code, scan code and modifier bits as given.
     */
    public static class KeyPressed extends ScreenEvent {

        private final int keyCode;
        private final int scanCode;
        private final int modifiers;

        protected KeyPressed(class_437 screen, int keyCode, int scanCode, int modifiers) {
            super(screen);
            this.keyCode = keyCode;
            this.scanCode = scanCode;
            this.modifiers = modifiers;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public int getScanCode() {
            return scanCode;
        }

        public int getModifiers() {
            return modifiers;
        }

        /**
         * Cancelling this keeps the key press from the screen, as for the other Pre events.
         */
        public static class Pre extends KeyPressed {

            public Pre(class_437 screen, int keyCode, int scanCode, int modifiers) {
                super(screen, keyCode, scanCode, modifiers);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }

    /**
     * The typed character is held as a single char, which is one UTF-16 code unit.
     */
    public static class CharacterTyped extends ScreenEvent {

        private final char codePoint;
        private final int modifiers;

        protected CharacterTyped(class_437 screen, char codePoint, int modifiers) {
            super(screen);
            this.codePoint = codePoint;
            this.modifiers = modifiers;
        }

        public char getCodePoint() {
            return codePoint;
        }

        public int getModifiers() {
            return modifiers;
        }

        public static class Pre extends CharacterTyped {

            public Pre(class_437 screen, char codePoint, int modifiers) {
                super(screen, codePoint, modifiers);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }
}
