package mcjty.lib.fabric.event;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1657;
import net.minecraft.class_1937;

/**
 * Tick events, posted at the {@link Phase#START start} and {@link Phase#END end} of a tick:
 * {@link PlayerTickEvent} for each online player every server tick and {@link LevelTickEvent}
 * for each world tick.
 */
public class TickEvent extends Event {

    public enum Phase {
        START,
        END
    }

    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class PlayerTickEvent extends TickEvent {

        public final class_1657 player;

        public PlayerTickEvent(Phase phase, class_1657 player) {
            super(phase);
            this.player = player;
        }
    }

    public static class LevelTickEvent extends TickEvent {

        public final class_1937 level;

        public LevelTickEvent(Phase phase, class_1937 level) {
            super(phase);
            this.level = level;
        }
    }
}
