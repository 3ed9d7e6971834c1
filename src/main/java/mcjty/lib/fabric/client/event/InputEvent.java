package mcjty.lib.fabric.client.event;

import mcjty.lib.fabric.eventbus.Event;

/**
 * Input events; {@link Key} is posted after each key press on the game window.
 */
public class InputEvent extends Event {

    /** A key press, release or repeat, with GLFW's key code, scan code, action and modifiers. */
    public static class Key extends InputEvent {

        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getScanCode() {
            return scanCode;
        }

        public int getAction() {
            return action;
        }

        public int getModifiers() {
            return modifiers;
        }
    }
}
