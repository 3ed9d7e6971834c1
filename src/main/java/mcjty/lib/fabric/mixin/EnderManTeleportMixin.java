/*
 * Wraps the randomTeleport call inside class_1560's teleport(DDD)Z so that an
 * EntityTeleportEvent.EnderEntity is posted on MinecraftForge.EVENT_BUS first. When the event is
 * not cancelled, randomTeleport runs with the event's target coordinates, which listeners may have
 * changed, and with the original particles flag.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.event.entity.EntityTeleportEvent;

import net.minecraft.class_1560;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1560.class)
public abstract class EnderManTeleportMixin {

    @WrapOperation(method = "teleport(DDD)Z",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/monster/EnderMan;randomTeleport(DDDZ)Z"))
    private boolean mcjtylib$postEnderTeleport(class_1560 self, double x, double y, double z, boolean particles,
                                               Operation<Boolean> original) {
        EntityTeleportEvent.EnderEntity event = MinecraftForge.EVENT_BUS.post(
                new EntityTeleportEvent.EnderEntity(self, x, y, z));
        // A cancelled event skips randomTeleport entirely and reports false to teleport.
        if (event.isCanceled()) {
            return false;
        }
        return original.call(self, event.getTargetX(), event.getTargetY(), event.getTargetZ(), particles);
    }
}
