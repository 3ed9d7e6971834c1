/*
 * Hooks the head of class_1937.destroyBlock so that a block implementing IBlockDestroyHandler can
 * take over when a class_1657 breaks it. If onDestroyedByPlayer returns true, destroyBlock returns
 * true without running its own body. In every other case the original method continues unchanged.
 */
package mcjty.lib.fabric.mixin;

import mcjty.lib.fabric.block.IBlockDestroyHandler;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public class LevelMixin {

    @Inject(method = "destroyBlock(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;I)Z",
            at = @At("HEAD"), cancellable = true)
    private void mcjtylib$onDestroyedByPlayer(class_2338 pos, boolean dropBlock, class_1297 breaker,
                                              int recursionLeft, CallbackInfoReturnable<Boolean> cir) {
        // Any breaker that is not a class_1657, including null, fails this check and keeps the
        // original behaviour.
        if (!(breaker instanceof class_1657 player)) {
            return;
        }
        class_1937 level = (class_1937) (Object) this;
        class_2680 state = level.method_8320(pos);
        // A state for which method_26215 is true is never handed to a handler.
        if (state.method_26215()) {
            return;
        }
        if (state.method_26204() instanceof IBlockDestroyHandler handler) {
            if (handler.onDestroyedByPlayer(state, level, pos, player, dropBlock, level.method_8316(pos))) {
                // Setting a return value on the cancellable callback skips the rest of
                // destroyBlock.
                cir.setReturnValue(true);
            }
        }
    }
}
