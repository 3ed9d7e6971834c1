/*
 * Wraps the shouldConnectTo call made inside the wire block's getConnectingSide so that
 * RedstoneTools decides the answer. The wrapper gets the neighbour state and side from the wrapped
 * call, followed by the level, position and direction arguments of getConnectingSide, which it
 * needs to find where the neighbour sits.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mcjty.lib.fabric.block.RedstoneTools;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2457;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_2457.class)
public abstract class RedStoneWireBlockMixin {

    // Whether dust connects toward a neighbour: IRedstoneConnectable blocks answer for themselves,
    // every other block keeps vanilla's rule (RedstoneTools falls back to it).
    @WrapOperation(method = "getConnectingSide(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;Z)Lnet/minecraft/world/level/block/state/properties/RedstoneSide;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/RedStoneWireBlock;shouldConnectTo(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/core/Direction;)Z"))
    private boolean mcjtylib$connectToModBlocks(class_2680 neighbour, class_2350 side, Operation<Boolean> original,
                                                class_1922 level, class_2338 pos, class_2350 direction) {
        // pos.method_10093(direction) gives the neighbour's position, so RedstoneTools can read
        // that block from level; side is handed on unchanged.
        return RedstoneTools.canConnectRedstone(neighbour, level, pos.method_10093(direction), side);
    }
}
