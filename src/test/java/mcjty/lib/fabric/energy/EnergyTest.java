/*
 * Checks the energy port in both directions. An IEnergyItem in a container slot is seen as a
 * platform EnergyStorage. BaseEnergyStorage's Forge-style receive and extract obey rates, capacity
 * and a change callback, and the same storage is exercised under transactions. A platform
 * EnergyStorage registered for a block entity is seen through ForgeCapabilities.ENERGY. Simulated
 * calls change nothing; real calls fire the callback once each, and under transactions it fires
 * once on outer commit and not at all on rollback.
 */
package mcjty.lib.fabric.energy;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.lib.Host;
import mcjty.lib.fabric.capabilities.ForgeCapabilities;
import mcjty.lib.fabric.items.ItemHandlerStorage;
import mcjty.lib.fabric.items.wrapper.InvWrapper;
import mcjty.lib.varia.IEnergyItem;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import team.reborn.energy.api.EnergyStorage;

class EnergyTest {
    /** A battery item keeping up to 1000 energy in its stack's "E" tag. */
    static class Battery extends class_1792 implements IEnergyItem {
        /**
         * Stacks of one, so a committed change shows up as a new stack instance in the slot.
         */
        Battery() { super(new class_1792.class_1793().method_7889(1)); }
        /**
         * A stack without a tag counts as holding 0.
         */
        static int e(class_1799 s) { return s.method_7969() == null ? 0 : s.method_7969().method_10550("E"); }
        static int add(class_1799 s, int d, boolean sim) {
            int e = e(s);
            // Clamps d to the range -e .. 1000-e: with e = 700, d = 500 becomes 300 and d = -900
            // becomes -700; simulated or zero changes write nothing, and the tag is created on the
            // first real write.
            d = Math.max(-e, Math.min(d, 1000 - e));
            if (!sim && d != 0) {
                if (s.method_7969() == null) s.method_7980(new class_2487());
                s.method_7969().method_10569("E", e + d);
            }
            return d;
        }
        public int receiveEnergy(class_1799 s, int max, boolean sim) { return add(s, max, sim); }
        /**
         * Extraction is a negative add, negated back into a positive amount taken.
         */
        public int extractEnergy(class_1799 s, int max, boolean sim) { return -add(s, -max, sim); }
        public int getEnergyStored(class_1799 s) { return e(s); }
        public int getMaxEnergyStored(class_1799 s) { return 1000; }
    }

    @Test
    void energyItemInContainerChargesAndDischarges() {
        assertNotNull(Host.SERVER);
        class_1277 inv = new class_1277(new class_1799(new Battery()));
        class_1799 before = inv.method_5438(0);
        // The slot is wrapped as InvWrapper, then ItemHandlerStorage, and its slot 0 becomes a
        // single-slot context for the item energy lookup.
        ContainerItemContext ctx = ContainerItemContext.ofSingleSlot(ItemHandlerStorage.of(new InvWrapper(inv)).getSlot(0));
        EnergyStorage battery = ctx.find(EnergyStorage.ITEM);
        try (Transaction tx = Transaction.openOuter()) {
            // 1500 is clamped to the capacity 1000; taking 300 then leaves 700 after commit.
            assertEquals(1000, battery.insert(1500, tx));
            assertEquals(300, battery.extract(300, tx));
            tx.commit();
        }
        // The commit put a new stack instance in the slot, and both its tag and the storage report
        // 700.
        assertNotSame(before, inv.method_5438(0));
        assertEquals(700, Battery.e(inv.method_5438(0)));
        assertEquals(700, battery.getAmount());
        try (Transaction tx = Transaction.openOuter()) {
            // This extract is never committed, so closing the transaction rolls it back.
            battery.extract(200, tx);
        }
        assertEquals(700, battery.getAmount());
    }

    @Test
    void receiveAndExtractWithinRatesAndCapacity() {
        int[] changes = {0};
        // Capacity 100, receive rate 30, extract rate 20, starting at 95: simulated receive of 50
        // is limited by room to 5 and simulated extract by the rate to 20, and neither changes
        // energy or the callback.
        BaseEnergyStorage s = new BaseEnergyStorage(100, 30, 20, 95, () -> changes[0]++);
        assertEquals(5, s.receiveEnergy(50, true));
        assertEquals(20, s.extractEnergy(50, true));
        assertEquals(95, s.getEnergyStored());
        assertEquals(0, changes[0]);
        assertEquals(20, s.extractEnergy(50, false));
        // The real extract left 75, so receive takes min(30, 25) = 25, back to 100; each real
        // change counted once.
        assertEquals(25, s.receiveEnergy(50, false));
        assertEquals(2, changes[0]);
        // A receive rate of 0 accepts nothing even with room.
        assertEquals(0, new BaseEnergyStorage(200, 0, 5, null).receiveEnergy(5, false));
        BaseEnergyStorage copy = new BaseEnergyStorage(100, null);
        // Serializing and loading carries the stored 100 into the copy.
        copy.deserializeNBT(s.serializeNBT());
        assertEquals(100, copy.getEnergyStored());
    }

    @Test
    void transactionsRollBackOrNotifyOnCommit() {
        int[] changes = {0};
        BaseEnergyStorage s = new BaseEnergyStorage(100, 60, 60, 10, () -> changes[0]++);
        try (Transaction tx = Transaction.openOuter()) {
            try (Transaction inner = tx.openNested()) {
                // 80 is capped at 60 by the rate; the inner commit shows 70, but closing the outer
                // transaction uncommitted returns to 10 without a callback.
                assertEquals(60, s.insert(80, inner));
                inner.commit();
            }
            assertEquals(70, s.getAmount());
        }
        assertEquals(10, s.getAmount());
        assertEquals(0, changes[0]);
        try (Transaction tx = Transaction.openOuter()) {
            // 100 is capped at 60 (to 70), then 5 out gives 65; the callback fires once for the
            // commit, not once per operation.
            s.insert(100, tx);
            s.extract(5, tx);
            tx.commit();
        }
        assertEquals(65, s.getAmount());
        assertEquals(1, changes[0]);
    }

    @Test
    void foreignStorageAsForgeEnergy() {
        BaseEnergyStorage foreign = new BaseEnergyStorage(100, 50, 50, null);
        class_2591<class_2586> type = new class_2591<>();
        // The block entity type answers with foreign on every side, so the Forge view below wraps
        // a platform storage with rates 50.
        EnergyStorage.SIDED.registerForBlockEntity((be, side) -> foreign, type);
        class_2586 be = new class_2586(type, new class_2338(5160, 70, -5160), class_2246.field_10124.method_9564());
        Host.SERVER.method_30002().method_8438(be);
        IEnergyStorage e = ForgeCapabilities.ENERGY.getCapability(be, class_2350.field_11036).orElse(null);
        // Simulated receive of 80 reports 50 without touching foreign; the real one stores 50,
        // then extracting 20 leaves 30.
        assertEquals(50, e.receiveEnergy(80, true));
        assertEquals(0, foreign.getEnergyStored());
        assertEquals(50, e.receiveEnergy(80, false));
        assertEquals(20, e.extractEnergy(20, false));
        assertEquals(30, foreign.getEnergyStored());
        // Capacity and both directions are read through from the platform storage.
        assertEquals(100, e.getMaxEnergyStored());
        assertTrue(e.canExtract() && e.canReceive());
    }
}
