package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import mcjty.lib.fabric.items.IItemExtension;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3225.class)
public abstract class SneakBypassUseMixin {

    // A sneaking player normally skips block interaction. If the stacks in both hands bypass sneaking,
    // report a non-sneaking player so the click reaches the block.
    @ModifyExpressionValue(method = "useItemOn",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;isSecondaryUseActive()Z"))
    private boolean mcjtylib$sneakBypassUse(boolean sneaking, class_3222 player, class_1937 level, class_1799 stack,
                                            class_1268 hand, class_3965 hit) {
        return sneaking
                && (!IItemExtension.stackBypassesSneak(player.method_6047(), level, hit.method_17777(), player)
                || !IItemExtension.stackBypassesSneak(player.method_6079(), level, hit.method_17777(), player));
    }
}
