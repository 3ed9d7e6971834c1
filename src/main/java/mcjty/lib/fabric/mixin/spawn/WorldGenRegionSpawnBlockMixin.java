/*
 * Runs before class_3233.addFreshEntity's body; for an entity flagged cancelled through
 * SpawnCancellable it returns false without adding it, and other entities go through unchanged.
 */
package mcjty.lib.fabric.mixin.spawn;

import mcjty.lib.fabric.event.entity.living.SpawnCancellable;

import net.minecraft.class_1297;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps entities whose spawn was cancelled from being added to a world-gen region. */
@Mixin(class_3233.class)
public abstract class WorldGenRegionSpawnBlockMixin {

    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void mcjtylib$blockCancelledSpawn(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Entities that don't implement SpawnCancellable, or whose flag is false, fall through, so
        // the original method runs as usual.
        if (entity instanceof SpawnCancellable mob && mob.mcjtylib$isSpawnCancelled()) {
            cir.setReturnValue(false);
        }
    }

}
