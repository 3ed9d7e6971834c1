/*
 * Two injections into teleportSomewhere cooperate through the mcjtylib$teleportEvent field. The
 * first wraps findAttachableSurface for each candidate, posts an event with the candidate's block
 * coordinates, and stores the event when it is not cancelled. The second rewrites the setPos
 * arguments from the stored event's target, so listeners can redirect where the shulker lands.
 * This relies on findAttachableSurface being called before setPos within the same
 * teleportSomewhere call.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.event.entity.EntityTeleportEvent;

import net.minecraft.class_1606;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_1606.class)
public abstract class ShulkerTeleportMixin {

    // The event captured by the most recent candidate selection, applied when the chosen position moves
    // the shulker. Unique keeps it from clashing with fields of the target class.
    @Unique
    private EntityTeleportEvent.EnderEntity mcjtylib$teleportEvent;

    // Post EntityTeleportEvent for the candidate teleport position; a cancelled event aborts this teleport.
    @WrapOperation(method = "teleportSomewhere",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/monster/Shulker;findAttachableSurface(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/core/Direction;"))
    private class_2350 mcjtylib$postShulkerTeleport(class_1606 self, class_2338 candidate, Operation<class_2350> original) {
        // The field is cleared first so that a rejected or cancelled candidate cannot leave an
        // earlier candidate's event for setPos to apply.
        mcjtylib$teleportEvent = null;
        class_2350 direction = original.call(self, candidate);
        if (direction == null) {
            // A null direction is passed through without posting an event.
            return null;
        }
        EntityTeleportEvent.EnderEntity event = MinecraftForge.EVENT_BUS.post(
                new EntityTeleportEvent.EnderEntity(self, candidate.method_10263(), candidate.method_10264(), candidate.method_10260()));
        if (event.isCanceled()) {
            // Returning null makes a cancelled candidate look exactly like one for which
            // findAttachableSurface found nothing.
            return null;
        }
        mcjtylib$teleportEvent = event;
        return direction;
    }

    @ModifyArgs(method = "teleportSomewhere",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/monster/Shulker;setPos(DDD)V"))
    private void mcjtylib$shulkerTarget(Args args) {
        EntityTeleportEvent.EnderEntity event = mcjtylib$teleportEvent;
        // With no stored event, setPos keeps its original arguments.
        if (event == null) {
            return;
        }
        class_2338 target = class_2338.method_49637(event.getTargetX(), event.getTargetY(), event.getTargetZ());
        // The target goes through class_2338.method_49637. X and Z then get 0.5 added to the
        // resulting block coordinates, and Y is used as it is.
        args.set(0, target.method_10263() + 0.5D);
        args.set(1, (double) target.method_10264());
        args.set(2, target.method_10260() + 0.5D);
    }
}
