package mcjty.lib.fabric.mixin.client;

import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.client.event.InputEvent;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Posts an {@code InputEvent.Key} on the event bus after every key press handled by
 * the keyboard handler.
 */
@Mixin(class_309.class)
public class KeyboardHandlerMixin {

    @Inject(method = "keyPress(JIIII)V", at = @At("TAIL"))
    private void mcjtylib$fireKeyEvent(long window, int key, int scanCode, int action,
                                       int modifiers, CallbackInfo ci) {
        // Only key presses on the game's own window are posted.
        if (window != class_310.method_1551().method_22683().method_4490()) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }

}
