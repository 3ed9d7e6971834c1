/*
 * Checks that a block entity exposing ported item, fluid and energy capabilities is found through
 * the platform's sided lookups, and that moves made through those lookups obey transactions.
 * Machine adds itself to the server level when built, so a lookup by its position reaches
 * getCapability, which chooses a handler by capability and side. An inner transaction is committed
 * while the outer one stays open, to show that only the outermost close decides whether changes to
 * the InvWrapper and BaseEnergyStorage remain.
 */
package mcjty.lib.fabric;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.lib.Host;
import mcjty.lib.fabric.capabilities.*;
import mcjty.lib.fabric.common.util.LazyOptional;
import mcjty.lib.fabric.energy.BaseEnergyStorage;
import mcjty.lib.fabric.fluids.ItemFluidHandler;
import mcjty.lib.fabric.fluids.capability.FluidHandlerStorage;
import mcjty.lib.fabric.items.ItemHandlerStorage;
import mcjty.lib.fabric.items.wrapper.InvWrapper;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.*;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import team.reborn.energy.api.EnergyStorage;

class TransferBridgesTest {
    /**
     * The side used for every lookup expected to succeed; field_11033 gets nothing.
     */
    static final class_2350 UP = class_2350.field_11036;

    /** Our block entity: items, fluids and energy on every side but DOWN. */
    static class Machine extends class_2586 implements ICapabilityProvider {
        /**
         * Slot 0 holds 10 of field_8407 and slot 1 starts empty; the counts asserted below follow
         * from these.
         */
        final class_1277 inv = new class_1277(new class_1799(class_1802.field_8407, 10), class_1799.field_8037);
        final InvWrapper items = new InvWrapper(inv);
        final ItemFluidHandler fluids = new ItemFluidHandler(class_1799.field_8037);
        /**
         * Capacity 100, at most 40 in and 40 out per call, no change listener.
         */
        final BaseEnergyStorage energy = new BaseEnergyStorage(100, 40, 40, null);

        /**
         * Adding itself to the server's level gives method_10997 a level and lets the
         * position-based lookups find it.
         */
        Machine(int x) {
            super(new class_2591<>(), new class_2338(x, 70, -5150), class_2246.field_10124.method_9564());
            Host.SERVER.method_30002().method_8438(this);
        }

        @SuppressWarnings("unchecked")
        public <T> LazyOptional<T> getCapability(Capability<T> cap, class_2350 side) {
            // field_11033 always yields empty whatever the capability; other sides map each of the
            // three capabilities to its handler and anything else to empty.
            Object h = side == class_2350.field_11033 ? null : cap == ForgeCapabilities.ITEM_HANDLER ? items
                    : cap == ForgeCapabilities.FLUID_HANDLER ? fluids : cap == ForgeCapabilities.ENERGY ? energy : null;
            return h == null ? LazyOptional.empty() : LazyOptional.of(() -> (T) h);
        }
    }

    @Test
    void otherModsFindOurHandlers() {
        Machine m = new Machine(5150);
        class_1937 level = m.method_10997();
        // Each lookup must return the very object ItemHandlerStorage.of or FluidHandlerStorage.of
        // gives for the handler, and the BaseEnergyStorage itself for energy.
        assertSame(ItemHandlerStorage.of(m.items), ItemStorage.SIDED.find(level, m.method_11016(), UP));
        assertSame(FluidHandlerStorage.of(m.fluids), FluidStorage.SIDED.find(level, m.method_11016(), UP));
        assertSame(m.energy, EnergyStorage.SIDED.find(level, m.method_11016(), UP));
        // A null on field_11033 shows the queried side is passed through to getCapability.
        assertNull(ItemStorage.SIDED.find(level, m.method_11016(), class_2350.field_11033), "side passed on");
    }

    @Test
    void abortedMovesLeaveOurHandlers() {
        Machine m = new Machine(5151);
        class_1799 paper = m.inv.method_5438(0);
        Storage<ItemVariant> items = ItemStorage.SIDED.find(m.method_10997(), m.method_11016(), UP);
        EnergyStorage energy = EnergyStorage.SIDED.find(m.method_10997(), m.method_11016(), UP);
        ItemVariant v = ItemVariant.of(paper);
        try (Transaction tx = Transaction.openOuter()) {
            // Extracting 4 leaves 6 in slot 0; inserting 60 fills slot 0 to 64 (6 + 58) and puts
            // the other 2 in slot 1, while energy stops at 40, the receive rate, though 70 is
            // offered.
            assertEquals(4, items.extract(v, 4, tx));
            try (Transaction inner = tx.openNested()) {
                assertEquals(60, items.insert(v, 60, inner));
                assertEquals(40, energy.insert(70, inner));
                inner.commit();
            }
            // Changes from the committed inner transaction are visible while the outer one is
            // still open.
            assertEquals(64, m.inv.method_5438(0).method_7947());
            assertEquals(2, m.inv.method_5438(1).method_7947());
            assertEquals(40, m.energy.getEnergyStored());
        }
        // Closing the outer transaction without commit rolls all of it back: the same stack
        // instance again holds 10, slot 1 is empty and energy is 0.
        assertSame(paper, m.inv.method_5438(0));
        assertEquals(10, paper.method_7947());
        assertTrue(m.inv.method_5438(1).method_7960());
        assertEquals(0, m.energy.getEnergyStored());
        // A committed outer transaction keeps its change: 10 minus 3 leaves 7.
        try (Transaction tx = Transaction.openOuter()) {
            items.extract(v, 3, tx);
            tx.commit();
        }
        assertEquals(7, m.inv.method_5438(0).method_7947());
    }
}
