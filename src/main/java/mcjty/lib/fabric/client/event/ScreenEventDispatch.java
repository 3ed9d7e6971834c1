/*
 * Each public method builds the Pre variant of one screen input event from its raw arguments and
 * hands it to the private post helper. The helper puts the event on MinecraftForge.EVENT_BUS and
 * turns the event's canceled flag into the method's boolean result.
 */
package mcjty.lib.fabric.client.event;

import mcjty.lib.fabric.MinecraftForge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

/**
 * Posts the cancelable {@code Pre} screen input events on the event bus.
 * Each method returns true when a listener cancelled the event.
 */
@Environment(EnvType.CLIENT)
public final class ScreenEventDispatch {

    /**
     * Only static methods, so no instances.
     */
    private ScreenEventDispatch() {
    }

    public static boolean mouseClicked(class_437 screen, double x, double y, int button) {
        return post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button));
    }

    public static boolean mouseReleased(class_437 screen, double x, double y, int button) {
        return post(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, button));
    }

    public static boolean mouseDragged(class_437 screen, double x, double y, int button, double dragX, double dragY) {
        return post(new ScreenEvent.MouseDragged.Pre(screen, x, y, button, dragX, dragY));
    }

    public static boolean mouseScrolled(class_437 screen, double x, double y, double dx, double dy) {
        // dx and dy are the two scroll amounts and go to MouseScrolled.Pre in the same order.
        return post(new ScreenEvent.MouseScrolled.Pre(screen, x, y, dx, dy));
    }

    public static boolean keyPressed(class_437 screen, int keyCode, int scanCode, int modifiers) {
        return post(new ScreenEvent.KeyPressed.Pre(screen, keyCode, scanCode, modifiers));
    }

    /**
     * Because codePoint is a char, one event carries one UTF-16 unit, never a whole supplementary
     * code point.
     */
    public static boolean charTyped(class_437 screen, char codePoint, int modifiers) {
        return post(new ScreenEvent.CharacterTyped.Pre(screen, codePoint, modifiers));
    }

    private static boolean post(ScreenEvent event) {
        // The answer is the canceled flag read from what post returns, so false means no listener
        // cancelled this event.
        return MinecraftForge.EVENT_BUS.post(event).isCanceled();
    }
}
