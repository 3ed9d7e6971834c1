/*
 * Wraps class_1799.useOn so that block changes made during a use are captured. PlaceCapture.begin
 * opens a capture for the level and stack, the original useOn runs, and PlaceCapture.end closes
 * the capture. PlaceCapture.post then gets the capture, context, stack and original result, and
 * whatever it returns replaces that result.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import mcjty.lib.fabric.event.level.PlaceCapture;

import net.minecraft.class_1269;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1799.class)
public class ItemStackPlaceCaptureMixin {

    @WrapMethod(method = "useOn")
    private class_1269 mcjtylib$capturePlacement(class_1838 context, Operation<class_1269> original) {
        class_1799 self = (class_1799) (Object) this;
        class_1937 level = context.method_8045();
        // Levels whose field_9236 is true run useOn unchanged, with no capture.
        if (level.field_9236) {
            return original.call(context);
        }
        // Items of this type are excluded from placement capture.
        if (self.method_7909() instanceof class_1755) {
            return original.call(context);
        }

        var capture = PlaceCapture.begin(level, self);
        class_1269 result;
        try {
            result = original.call(context);
        } finally {
            // end runs even if useOn throws, so the capture begun above is closed before post or
            // before the exception propagates.
            PlaceCapture.end(capture);
        }
        return PlaceCapture.post(capture, context, self, result);
    }
}
