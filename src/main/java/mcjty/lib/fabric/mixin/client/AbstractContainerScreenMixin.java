/*
 * Publishes the hovered slot's stack to TooltipGatherBridge while renderTooltip runs on container
 * screens, so code gathering tooltip lines inside that call can see which stack it is for. A HEAD
 * injection sets the stack and a RETURN injection clears it, bracketing one tooltip render.
 */
package mcjty.lib.fabric.mixin.client;

import javax.annotation.Nullable;

import mcjty.lib.fabric.client.event.TooltipGatherBridge;

import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class AbstractContainerScreenMixin {

    @Shadow
    @Nullable
    protected class_1735 field_2787; // hoveredSlot

    // The hovered slot's item is the current tooltip stack while its tooltip is drawn.
    @Inject(method = "renderTooltip(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("HEAD"))
    private void mcjtylib$setHoveredStack(class_332 graphics, int x, int y, CallbackInfo ci) {
        // Nothing is set when no slot is hovered or when method_7681 is false for the slot.
        if (field_2787 != null && field_2787.method_7681()) {
            TooltipGatherBridge.setCurrentStack(field_2787.method_7677());
        }
    }

    @Inject(method = "renderTooltip(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("RETURN"))
    private void mcjtylib$clearHoveredStack(class_332 graphics, int x, int y, CallbackInfo ci) {
        // Cleared even when HEAD set nothing, so no stack carries over from an earlier render.
        TooltipGatherBridge.clearCurrentStack();
    }
}
