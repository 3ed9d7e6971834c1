package mcjty.lib.fabric.mixin;

import java.util.List;

import mcjty.lib.fabric.client.event.TooltipGatherBridge;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public abstract class GuiGraphicsMixin {

    // The stack's tooltip is current while it is drawn, so the gather below can post for it.
    @Inject(method = "renderTooltip(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;II)V", at = @At("HEAD"))
    private void mcjtylib$setTooltipStack(class_327 font, class_1799 stack, int x, int y, CallbackInfo ci) {
        TooltipGatherBridge.setCurrentStack(stack);
    }

    @Inject(method = "renderTooltip(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;II)V", at = @At("RETURN"))
    private void mcjtylib$clearTooltipStack(class_327 font, class_1799 stack, int x, int y, CallbackInfo ci) {
        TooltipGatherBridge.clearCurrentStack();
    }

    // Every tooltip's component list passes the gather; with no current stack it is left as it is.
    @ModifyVariable(method = "renderTooltipInternal(Lnet/minecraft/client/gui/Font;Ljava/util/List;IILnet/minecraft/client/gui/screens/inventory/tooltip/ClientTooltipPositioner;)V",
            at = @At("HEAD"), argsOnly = true)
    private List<class_5684> mcjtylib$gatherComponents(List<class_5684> components) {
        return TooltipGatherBridge.gather(components);
    }
}
