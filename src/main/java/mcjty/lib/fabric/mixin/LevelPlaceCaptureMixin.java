/*
 * Wraps setBlock so that, while PlaceCapture.active returns a capture for this level, every
 * successful change is recorded with the state it replaced and its flags. Without an active
 * capture the call passes through untouched.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import mcjty.lib.fabric.event.level.PlaceCapture;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1937.class)
public class LevelPlaceCaptureMixin {

    @WrapMethod(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z")
    private boolean mcjtylib$capturePlacedBlock(class_2338 pos, class_2680 state, int flags, int recursionLeft,
                                                Operation<Boolean> original) {
        class_1937 self = (class_1937) (Object) this;
        var capture = PlaceCapture.active(self);
        if (capture == null) {
            return original.call(pos, state, flags, recursionLeft);
        }
        // The old state has to be read before the original call, because afterwards pos already
        // holds the new state.
        class_2680 old = self.method_8320(pos);
        boolean changed = original.call(pos, state, flags, recursionLeft);
        // Calls that return false are not recorded.
        if (changed) {
            capture.record(pos, old, flags);
        }
        return changed;
    }
}
