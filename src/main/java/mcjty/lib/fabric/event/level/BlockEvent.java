/*
 * Event types that carry a level, a block position and a block state for a block break or a
 * placement. The base holds these three values and each subclass adds who acted and any extra
 * data. Break and placement events report themselves as cancelable, so EventBus.post stops calling
 * listeners once a listener cancels one. PlaceCapture.post builds the single-place or multi-place
 * variant from the positions it recorded and rolls the placement back when the event comes back
 * cancelled.
 */
package mcjty.lib.fabric.event.level;

import java.util.List;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

/**
 * Block events: {@link BlockEvent.BreakEvent}, {@link BlockEvent.EntityPlaceEvent} and
 * {@link BlockEvent.EntityMultiPlaceEvent}.
 */
public class BlockEvent extends Event {

    private final class_1936 level;
    private final class_2338 pos;
    private final class_2680 state;

    public BlockEvent(class_1936 level, class_2338 pos, class_2680 state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public class_1936 getLevel() {
        return level;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent {

        private final class_1657 player;

        /**
         * Takes the narrower class_1937 level, though the base stores it as class_1936.
         */
        public BreakEvent(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
            super(level, pos, state);
            this.player = player;
        }

        public class_1657 getPlayer() {
            return player;
        }

        /**
         * EventBus.post checks isCancelable together with isCanceled before each listener, so
         * without this override cancelling would not stop delivery.
         */
        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {

        @Nullable
        private final class_1297 entity;
        private final class_2680 placedAgainst;

        public EntityPlaceEvent(class_1936 level, class_2338 pos, class_2680 placedBlock, class_2680 placedAgainst,
                                @Nullable class_1297 entity) {
            super(level, pos, placedBlock);
            this.entity = entity;
            this.placedAgainst = placedAgainst;
        }

        @Nullable
        public class_1297 getEntity() {
            return entity;
        }

        /**
         * This is the base state under another name; PlaceCapture.post fills it with the state
         * read at the first recorded position after the placement ran.
         */
        public class_2680 getPlacedBlock() {
            return getState();
        }

        public class_2680 getPlacedAgainst() {
            return placedAgainst;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {

        private final List<class_2338> positions;

        public EntityMultiPlaceEvent(class_1936 level, List<class_2338> positions, class_2680 placedBlock,
                                     class_2680 placedAgainst, @Nullable class_1297 entity) {
            // The first entry becomes the event's own position, so an empty list throws
            // IndexOutOfBoundsException here.
            super(level, positions.get(0), placedBlock, placedAgainst, entity);
            // List.copyOf gives an unmodifiable copy, so later changes to the caller's list don't
            // reach the event; it rejects null elements.
            this.positions = List.copyOf(positions);
        }

        public List<class_2338> getPositions() {
            return positions;
        }
    }
}
