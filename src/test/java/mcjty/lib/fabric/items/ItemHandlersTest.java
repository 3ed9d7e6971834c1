/*
 * Tests item-handler helpers and adapters over a three-slot class_1277 wrapped in InvWrapper,
 * where slot 2 rejects PEARL through method_5437. PEARL is registered with method_7889(16), so its
 * stacks stop at 16, while PAPER reaches 64 in these tests. The tests cover stacked insertion,
 * InvWrapper limits, giving items to a player, SlotItemHandler, and conversion in both directions
 * with Fabric transfer storage. That includes aborting a transaction, which restores slots and
 * ITransactionStateItemHandler state.
 */
package mcjty.lib.fabric.items;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import mcjty.lib.Host;
import mcjty.lib.fabric.items.wrapper.InvWrapper;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ItemHandlersTest {
    static final class_1792 PAPER = class_1802.field_8407, PEARL = class_2378.method_10230(class_7923.field_41178,
            new class_2960("mcjtylib_test", "j7_pearl"), new class_1792(new class_1792.class_1793().method_7889(16)));

    static class_1799 st(class_1792 item, int n) { return new class_1799(item, n); }

    /** Three slots; slot 2 refuses pearls. */
    static InvWrapper inv(class_1799... s) {
        return new InvWrapper(new class_1277(s) {
            // Slot 2 refuses only pearls; every other slot accepts anything.
            public boolean method_5437(int slot, class_1799 stack) { return slot != 2 || !stack.method_31574(PEARL); }
        });
    }

    static int n(IItemHandler h, int slot) { return h.getStackInSlot(slot).method_7947(); }

    @Test
    void insertItemStackedFillsMatchingStacksFirst() {
        InvWrapper w = inv(class_1799.field_8037, st(PAPER, 60), class_1799.field_8037);
        // Simulating 200 paper: slot 1 takes 4 (60 to 64), and slots 0 and 2 take 64 each, so 132
        // fit and 68 are returned; nothing changes.
        assertEquals(68, ItemHandlerHelper.insertItemStacked(w, st(PAPER, 200), true).method_7947());
        assertEquals(60, n(w, 1));
        // Ten paper top up matching slot 1 first with 4, and the other 6 go to slot 0, the first
        // empty slot; slot 2 is untouched.
        assertTrue(ItemHandlerHelper.insertItemStacked(w, st(PAPER, 10), false).method_7960());
        assertEquals(64, n(w, 1));
        assertEquals(6, n(w, 0));
        assertTrue(w.getStackInSlot(2).method_7960());
    }

    @Test
    void invWrapperRespectsValidityLimitAndStacking() {
        InvWrapper w = inv(st(PEARL, 10), st(PAPER, 5), class_1799.field_8037);
        // Slot 0 has room for only 6 more pearls before 16, so 4 of the 10 come back.
        assertEquals(4, w.insertItem(0, st(PEARL, 10), false).method_7947());
        assertEquals(16, n(w, 0));
        // A pearl is not merged into the paper stack, and slot 2 refuses it, so both calls return
        // the whole pearl.
        assertEquals(1, w.insertItem(1, st(PEARL, 1), false).method_7947());
        assertEquals(1, w.insertItem(2, st(PEARL, 1), false).method_7947());
        assertTrue(w.getStackInSlot(2).method_7960());
        // A simulated extraction returns 3 but leaves the slot at 5; asking for 10 then gives only
        // the 5 present.
        assertEquals(3, w.extractItem(1, 3, true).method_7947());
        assertEquals(5, n(w, 1));
        assertEquals(5, w.extractItem(1, 10, false).method_7947());
        assertTrue(w.getStackInSlot(1).method_7960());
    }

    @Test
    void giveItemToPlayerPreferredSlotThenInventoryThenFeet() {
        class_3218 level = Host.SERVER.method_30002();
        // A fresh class_3222 with a random profile, so its inventory is separate from
        // Host.PLAYER's.
        class_3222 p = new class_3222(Host.SERVER, level, new GameProfile(UUID.randomUUID(), "j7"));
        class_2371<class_1799> main = p.method_31548().field_7547;
        main.set(3, st(PEARL, 10));
        // The preferred slot 3 is filled first, from 10 to 16, and the other 4 go to slot 0, the
        // first empty slot.
        ItemHandlerHelper.giveItemToPlayer(p, st(PEARL, 10), 3);
        assertEquals(16, main.get(3).method_7947());
        assertEquals(4, main.get(0).method_7947());
        // Slot 3 holds pearls, and slot 0 now does too, so the paper lands in slot 1.
        ItemHandlerHelper.giveItemToPlayer(p, st(PAPER, 5), 3);
        assertEquals(5, main.get(1).method_7947());
        // Fills all 36 main slots: full paper stacks everywhere except 10 pearls in slot 5.
        for (int i = 0; i < 36; i++) main.set(i, st(i == 5 ? PEARL : PAPER, i == 5 ? 10 : 64));
        ItemHandlerHelper.giveItemToPlayer(p, st(PEARL, 10));
        assertEquals(16, main.get(5).method_7947());
        boolean dropped = false;
        for (class_1297 e : level.method_27909())
            dropped |= e instanceof class_1542 it && it.method_6983().method_31574(PEARL) && it.method_6983().method_7947() == 4;
        assertTrue(dropped, "the 4 that did not fit lie at the player's feet");
    }

    @Test
    void slotItemHandlerGoesThroughTheHandler() {
        InvWrapper w = inv(st(PEARL, 3), class_1799.field_8037, class_1799.field_8037);
        SlotItemHandler slot = new SlotItemHandler(w, 0, 0, 0);
        // Reports 16 for a pearl while slot 0 holds 3, and asking leaves the slot unchanged.
        assertEquals(16, slot.method_7676(st(PEARL, 1)));
        assertEquals(3, n(w, 0));
        // Slot 2's handler refuses pearls, so method_7680 is false.
        assertFalse(new SlotItemHandler(w, 2, 0, 0).method_7680(st(PEARL, 1)));
        // Removing 2 of the 3 leaves 1 in the handler.
        assertEquals(2, slot.method_7671(2).method_7947());
        assertEquals(1, slot.method_7677().method_7947());
    }

    /**
     * Counts executed inserts; the count is captured and restored as transaction state, so an
     * abort puts it back to 0.
     */
    static class Counting extends InvWrapper implements ITransactionStateItemHandler {
        int inserts;
        Counting(InvWrapper w) { super(w.getInv()); }
        public class_1799 insertItem(int slot, class_1799 s, boolean sim) {
            if (!sim) inserts++;
            return super.insertItem(slot, s, sim);
        }
        public Object captureTransactionState() { return inserts; }
        public void restoreTransactionState(Object state) { inserts = (Integer) state; }
    }

    @Test
    void abortedTransactionRestoresSlotsAndState() {
        Counting h = new Counting(inv(st(PAPER, 10), st(PEARL, 4), class_1799.field_8037));
        class_1799 paper = h.getStackInSlot(0);
        ItemHandlerStorage s = ItemHandlerStorage.of(h);
        try (Transaction tx = Transaction.openOuter()) {
            // 54 paper go to slot 0 (10 to 64) and 6 to slot 2, since slot 1 holds pearls; that is
            // two executed inserts.
            assertEquals(60, s.insert(ItemVariant.of(paper), 60, tx));
            // Asking for 9 gives only the 4 in slot 1.
            assertEquals(4, s.getSlot(1).extract(ItemVariant.of(st(PEARL, 1)), 9, tx));
            assertEquals(6, n(h, 2));
            assertEquals(2, h.inserts);
        }
        assertEquals(0, h.inserts);
        // After the abort, slot 0 holds the very same stack object, with its count back at 10.
        assertSame(paper, h.getStackInSlot(0));
        assertEquals(10, paper.method_7947());
        assertEquals(4, n(h, 1));
        assertTrue(h.getStackInSlot(2).method_7960());
    }

    @Test
    void fabricStorageSeenAsSlots() {
        InvWrapper w = inv(st(PAPER, 60), class_1799.field_8037, class_1799.field_8037);
        StorageItemHandler h = new StorageItemHandler(ItemHandlerStorage.of(w));
        assertEquals(3, h.getSlots());
        // Slot 0 at 60 takes 4 of the 10, so 6 come back; the simulated call leaves 60.
        assertEquals(6, h.insertItem(0, st(PAPER, 10), true).method_7947());
        assertEquals(60, n(w, 0));
        assertEquals(6, h.insertItem(0, st(PAPER, 10), false).method_7947());
        assertEquals(64, n(w, 0));
        // Validity comes from method_5437 on the underlying inventory, seen through both adapters.
        assertFalse(h.isItemValid(2, st(PEARL, 1)));
        assertTrue(h.isItemValid(1, st(PEARL, 1)));
        // Asking for 100 gives the 64 present and empties slot 0.
        assertEquals(64, h.extractItem(0, 100, false).method_7947());
        assertTrue(w.getStackInSlot(0).method_7960());
    }
}
