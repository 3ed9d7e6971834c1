package mcjty.lib.fabric.event.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mcjty.lib.fabric.eventbus.Buses;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

/**
 * Captures a block placement that may touch several positions.
 *
 * <p>While a capture is active it records the <em>old</em> state of every
 * position the placement overwrites. Only after the whole placement has run --
 * ie. once the full set of positions is known -- does {@link #post} fire one
 * {@link BlockEvent.EntityPlaceEvent} (or {@link BlockEvent.EntityMultiPlaceEvent}
 * for more than one position). If the event is cancelled the placement is
 * rolled back and the item stack restored.</p>
 */
public final class PlaceCapture {

    private static final ThreadLocal<Deque<Capture>> STACK = ThreadLocal.withInitial(ArrayDeque::new);
    private static volatile int activeCount = 0;

    private PlaceCapture() {
    }

    public static final class Capture {
        private final class_1937 level;
        private final int count;
        private final class_2487 tag;
        /** old state for every position touched, insertion ordered */
        private final Map<class_2338, class_2680> oldStates = new LinkedHashMap<>();
        private final Map<class_2338, Integer> flags = new LinkedHashMap<>();

        private Capture(class_1937 level, class_1799 stack) {
            this.level = level;
            this.count = stack.method_7947();
            this.tag = stack.method_7969() == null ? null : stack.method_7969().method_10553();
        }

        public void record(class_2338 pos, class_2680 oldState, int flags) {
            class_2338 key = pos.method_10062();
            if (!oldStates.containsKey(key)) {
                oldStates.put(key, oldState);
                this.flags.put(key, flags);
            }
        }
    }

    public static Capture begin(class_1937 level, class_1799 stack) {
        Capture capture = new Capture(level, stack);
        STACK.get().push(capture);
        synchronized (PlaceCapture.class) {
            activeCount++;
        }
        return capture;
    }

    public static void end(Capture capture) {
        STACK.get().remove(capture);
        synchronized (PlaceCapture.class) {
            activeCount--;
        }
    }

    /** The capture of the current thread placing into {@code level}, if any. */
    public static Capture active(class_1937 level) {
        if (activeCount <= 0) return null;
        Capture capture = STACK.get().peek();
        return (capture != null && capture.level == level) ? capture : null;
    }

    /**
     * Fire the single {@code EntityPlaceEvent} for the placement recorded in
     * {@code capture} and translate a cancellation back into a rolled back
     * placement.
     */
    public static class_1269 post(Capture capture, class_1838 context, class_1799 stack,
                                  class_1269 result) {
        if (!result.method_23665() || capture.oldStates.isEmpty()) {
            return result;
        }
        List<class_2338> positions = new ArrayList<>(capture.oldStates.keySet());
        class_2338 first = positions.get(0);
        class_1937 level = capture.level;
        class_2350 side = context.method_8038();
        class_2680 placed = level.method_8320(first);
        class_2680 against = level.method_8320(first.method_10093(side.method_10153()));

        BlockEvent.EntityPlaceEvent event;
        if (positions.size() > 1) {
            event = new BlockEvent.EntityMultiPlaceEvent(level, positions, placed, against, context.method_8036());
        } else {
            event = new BlockEvent.EntityPlaceEvent(level, first, placed, against, context.method_8036());
        }
        if (!Buses.GAME.post(event).isCanceled()) {
            return result;
        }

        // roll the whole placement back (always notifying clients) and give the item back
        for (int i = positions.size() - 1; i >= 0; i--) {
            class_2338 pos = positions.get(i);
            level.method_8652(pos, capture.oldStates.get(pos), capture.flags.get(pos) | 2);
        }
        stack.method_7939(capture.count);
        stack.method_7980(capture.tag == null ? null : capture.tag.method_10553());
        return class_1269.field_5814;
    }
}
