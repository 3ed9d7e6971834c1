package mcjty.lib.fabric.event.entity.player;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1657;

/**
 * Base of the events about one player, and {@link Clone}, posted when a player is copied into
 * a new one on respawn or on return from the End.
 */
public class PlayerEvent extends Event {

    private final class_1657 player;

    public PlayerEvent(class_1657 player) {
        this.player = player;
    }

    public class_1657 getEntity() {
        return player;
    }

    public static class Clone extends PlayerEvent {

        private final class_1657 original;
        private final boolean wasDeath;

        public Clone(class_1657 player, class_1657 original, boolean wasDeath) {
            super(player);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        /** The old player, whose data can be copied to {@link #getEntity()}. */
        public class_1657 getOriginal() {
            return original;
        }

        /** True when the copy is a respawn after death, false on return from the End. */
        public boolean isWasDeath() {
            return wasDeath;
        }
    }
}
