package mcjty.lib.fabric.event.entity.living;

/**
 * A mob whose spawn can be cancelled; a cancelled mob is not added to the world.
 * Every {@code class_1308} implements it through {@code MobSpawnCancelMixin}.
 */
public interface SpawnCancellable {

    boolean mcjtylib$isSpawnCancelled();

    void mcjtylib$setSpawnCancelled(boolean cancel);
}
