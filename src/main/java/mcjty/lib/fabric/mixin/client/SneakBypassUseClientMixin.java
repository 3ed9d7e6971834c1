package mcjty.lib.fabric.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import mcjty.lib.fabric.items.IItemExtension;

import net.minecraft.class_1268;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Client half of the right-click queries.
 *
 * Uses {@code IItemExtension.stackBypassesSneak}: while sneaking, a use on a block is
 * only treated as a secondary use unless both held stacks bypass sneaking.
 */
@Mixin(class_636.class)
public abstract class SneakBypassUseClientMixin {

    @ModifyExpressionValue(method = "performUseItemOn",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/player/LocalPlayer;isSecondaryUseActive()Z"))
    private boolean mcjtylib$sneakBypassUse(boolean sneaking,
                                            class_746 player,
                                            class_1268 hand,
                                            class_3965 hit) {
        return sneaking && (!IItemExtension.stackBypassesSneak(player.method_6047(),
                        player.method_37908(), hit.method_17777(), player)
                || !IItemExtension.stackBypassesSneak(player.method_6079(),
                        player.method_37908(), hit.method_17777(), player));
    }

}
