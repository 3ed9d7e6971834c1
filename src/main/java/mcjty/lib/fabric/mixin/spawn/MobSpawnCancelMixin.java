/*
 * Adds a per-instance cancelled flag to class_1308 through SpawnCancellable;
 * WorldGenRegionSpawnBlockMixin reads it to refuse adding such entities.
 */
package mcjty.lib.fabric.mixin.spawn;

import mcjty.lib.fabric.event.entity.living.SpawnCancellable;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Gives every {@code class_1308} a spawn-cancelled flag. */
@Mixin(class_1308.class)
public abstract class MobSpawnCancelMixin implements SpawnCancellable {

    /**
     * Starts false on every new instance, so nothing is blocked until the setter marks it.
     */
    @Unique
    private boolean mcjtylib$spawnCancelled;

    @Override
    public boolean mcjtylib$isSpawnCancelled() {
        return mcjtylib$spawnCancelled;
    }

    @Override
    public void mcjtylib$setSpawnCancelled(boolean cancel) {
        mcjtylib$spawnCancelled = cancel;
    }

}
