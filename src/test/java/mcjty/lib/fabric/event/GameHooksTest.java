/*
 * Tests the placement, destroy, redstone and sneak hooks against the shared Host server level and
 * player. A static listener on Buses.GAME keeps every EntityPlaceEvent whose placed block is BLOCK
 * in PLACED, and it cancels the event when the static cancel flag is set. Because PLACED only
 * grows, tests read the size before acting and then read new events by index. place() drives
 * PlaceCapture through begin, recording, end and post, in that order, for one use of an item. Each
 * test works at its own positions in LEVEL.
 */
package mcjty.lib.fabric.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mcjty.lib.Host;
import mcjty.lib.fabric.block.*;
import mcjty.lib.fabric.event.entity.EntityTeleportEvent;
import mcjty.lib.fabric.event.entity.living.LivingFallEvent;
import mcjty.lib.fabric.event.level.*;
import mcjty.lib.fabric.eventbus.Buses;
import mcjty.lib.fabric.items.IItemExtension;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class GameHooksTest {
    /**
     * The listener reacts only to this block, so other placements in the shared level never land
     * in PLACED.
     */
    static final class_2248 BLOCK = new class_2248(class_4970.class_2251.method_9637());
    static final class_3218 LEVEL = Host.SERVER.method_30002();
    static final List<BlockEvent.EntityPlaceEvent> PLACED = new ArrayList<>();
    /**
     * The listener reads cancel at post time, so a test that sets it must reset it in a finally
     * block; otherwise every later placement would be cancelled.
     */
    static boolean cancel;

    static {
        Buses.GAME.addListener(BlockEvent.EntityPlaceEvent.class, e -> {
            if (e.getPlacedBlock().method_26204() == BLOCK) {
                PLACED.add(e);
                // This is called with false as well, so the flag decides the outcome in both
                // directions.
                e.setCanceled(cancel);
            }
        });
    }

    /** One use of an item on a block, as ItemStackPlaceCaptureMixin and LevelPlaceCaptureMixin wrap it. */
    static class_1269 place(class_1799 stack, class_2338... positions) {
        // end runs in finally, so the capture is closed even when a placement or assertion throws;
        // post is called only after end.
        PlaceCapture.Capture capture = PlaceCapture.begin(LEVEL, stack);
        try {
            // Captures are kept per level: the capture opened for LEVEL must not be visible
            // through Host.CLIENT.field_1687.
            assertNull(PlaceCapture.active(Host.CLIENT.field_1687));
            for (class_2338 pos : positions) {
                class_2680 old = LEVEL.method_8320(pos);
                // Only positions where method_8652 returns true are recorded, together with the
                // state read before the change, so a rollback has the earlier state to put back.
                if (LEVEL.method_8652(pos, BLOCK.method_9564(), 3)) PlaceCapture.active(LEVEL).record(pos, old, 3);
            }
            // The count is reduced inside the capture; the cancelled test expects it back at 5
            // together with its tag.
            stack.method_7934(1);
        } finally {
            PlaceCapture.end(capture);
        }
        // The context for post is built only after end; post passes field_5812 through when
        // nothing cancels and returns field_5814 when the event is cancelled.
        class_3965 hit = new class_3965(new class_243(0, 0, 0), class_2350.field_11036, positions[0].method_10093(class_2350.field_11033), false);
        return PlaceCapture.post(capture, new class_1838(LEVEL, Host.PLAYER, class_1268.field_5808, stack, hit), stack, class_1269.field_5812);
    }

    @Test
    void placementPostsOneEvent() {
        class_1799 stack = new class_1799(class_1802.field_8407, 5);
        class_2338 pos = new class_2338(40, 64, 40);
        int before = PLACED.size();
        assertEquals(class_1269.field_5812, place(stack, pos));
        assertEquals(before + 1, PLACED.size());
        BlockEvent.EntityPlaceEvent event = PLACED.get(before);
        // A single position yields the exact EntityPlaceEvent class, not the multi-place subclass
        // that two positions produce.
        assertEquals(BlockEvent.EntityPlaceEvent.class, event.getClass());
        assertEquals(pos, event.getPos());
        assertSame(Host.PLAYER, event.getEntity());
        assertSame(BLOCK, LEVEL.method_8320(pos).method_26204());
        // Started at 5, and one use takes 1.
        assertEquals(4, stack.method_7947());
    }

    @Test
    void cancelledMultiPlacementRollsBack() {
        class_2248 old = new class_2248(class_4970.class_2251.method_9637());
        class_2338 a = new class_2338(41, 64, 40), b = new class_2338(41, 65, 40);
        // b holds a different block before placing, so the rollback must restore old rather than
        // leave b empty.
        LEVEL.method_8652(b, old.method_9564(), 3);
        class_1799 stack = new class_1799(class_1802.field_8407, 5);
        class_2487 tag = new class_2487();
        // The tag checks that the rollback restores the stack's NBT as well as its count.
        tag.method_10569("energy", 7);
        stack.method_7980(tag);
        int before = PLACED.size();
        cancel = true;
        try {
            assertEquals(class_1269.field_5814, place(stack, a, b));
        } finally {
            cancel = false;
        }
        assertEquals(before + 1, PLACED.size());
        // Two recorded positions produce one EntityMultiPlaceEvent listing a and b in placement
        // order, not one event for each position.
        assertEquals(List.of(a, b), ((BlockEvent.EntityMultiPlaceEvent) PLACED.get(before)).getPositions());
        // a was empty before, so it is empty again after the rollback; b gets old back.
        assertTrue(LEVEL.method_8320(a).method_26215());
        assertSame(old, LEVEL.method_8320(b).method_26204());
        assertEquals(5, stack.method_7947());
        assertEquals(tag, stack.method_7969());
    }

    @Test
    void minedDestroyHandlerBlockCanKeepItself() {
        List<Boolean> harvest = new ArrayList<>();
        // The return value of onDestroyedByPlayer decides removal: true leaves the block in place
        // and method_14266 returns false, while false lets the break go through. Each call records
        // willHarvest.
        class Keeper extends class_2248 implements IBlockDestroyHandler {
            final boolean keep;
            Keeper(boolean keep) { super(class_4970.class_2251.method_9637()); this.keep = keep; }
            public boolean onDestroyedByPlayer(class_2680 s, class_1937 l, class_2338 p, class_1657 player, boolean willHarvest, class_3610 f) {
                harvest.add(willHarvest);
                return keep;
            }
        }
        class_2338 kept = new class_2338(7701, 64, 7701), removed = new class_2338(7701, 65, 7701);
        LEVEL.method_8652(kept, new Keeper(true).method_9564(), 3);
        LEVEL.method_8652(removed, new Keeper(false).method_9564(), 3);
        assertFalse(Host.PLAYER.field_13974.method_14266(kept));
        assertTrue(Host.PLAYER.field_13974.method_14266(removed));
        assertInstanceOf(Keeper.class, LEVEL.method_8320(kept).method_26204());
        assertTrue(LEVEL.method_8320(removed).method_26215());
        // The third call is made under field_9220 and records willHarvest false; field_9215 is set
        // again afterwards for later tests.
        Host.PLAYER.method_7336(class_1934.field_9220);
        Host.PLAYER.field_13974.method_14266(kept);
        Host.PLAYER.method_7336(class_1934.field_9215);
        // Entries in call order: kept, removed, then kept again under the other game mode.
        assertEquals(List.of(true, true, false), harvest, "a creative player harvests nothing");
    }

    @Test
    void redstoneConnectsPerBlock() {
        class Connector extends class_2248 implements IRedstoneConnectable {
            Connector() { super(class_4970.class_2251.method_9637()); }
            /**
             * Connects only on the field_11043 side, so field_11035 gives false.
             */
            public boolean canConnectRedstone(class_2680 s, class_1922 w, class_2338 p, class_2350 side) { return side == class_2350.field_11043; }
        }
        class_2680 connector = new Connector().method_9564();
        class_2338 pos = new class_2338(0, 64, 0);
        assertTrue(RedstoneTools.canConnectRedstone(connector, LEVEL, pos, class_2350.field_11043));
        assertFalse(RedstoneTools.canConnectRedstone(connector, LEVEL, pos, class_2350.field_11035));
        // A block without IRedstoneConnectable gives false here.
        assertFalse(RedstoneTools.canConnectRedstone(BLOCK.method_9564(), LEVEL, pos, class_2350.field_11043));
        // class_2457 reports true even with a null side.
        assertTrue(RedstoneTools.canConnectRedstone(new class_2457(class_4970.class_2251.method_9637()).method_9564(), LEVEL, pos, null));
    }

    @Test
    void sneakBypassAndCancelableHooks() {
        class Wrench extends class_1792 implements IItemExtension {
            Wrench() { super(new class_1792.class_1793()); }
            public boolean doesSneakBypassUse(class_1799 s, class_4538 l, class_2338 p, class_1657 player) { return true; }
        }
        class_2338 pos = new class_2338(0, 64, 0);
        // The empty stack counts as bypassing, Wrench bypasses through its override, and a plain
        // field_8407 stack does not.
        assertTrue(IItemExtension.stackBypassesSneak(class_1799.field_8037, LEVEL, pos, Host.PLAYER));
        assertTrue(IItemExtension.stackBypassesSneak(new class_1799(new Wrench()), LEVEL, pos, Host.PLAYER));
        assertFalse(IItemExtension.stackBypassesSneak(new class_1799(class_1802.field_8407), LEVEL, pos, Host.PLAYER));
        // These events are never posted; the test only checks that they accept cancellation,
        // whereas Ping in EventBusTest throws.
        LivingFallEvent fall = new LivingFallEvent(Host.PLAYER, 4, 1);
        EntityTeleportEvent.EnderEntity teleport = new EntityTeleportEvent.EnderEntity(Host.PLAYER, 1, 2, 3);
        fall.setCanceled(true);
        teleport.setCanceled(true);
        assertTrue(fall.isCanceled() && teleport.isCanceled());
    }
}
