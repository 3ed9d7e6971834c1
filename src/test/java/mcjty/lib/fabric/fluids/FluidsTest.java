/*
 * Tests the fluid layer in both directions between IFluidHandler tanks and Fabric transfer
 * storages. Tank is used directly, through a class_2586 capability found by FluidUtil, and wrapped
 * by FluidHandlerStorage inside transactions. Drops and Cell are Fabric storages reached through
 * StorageFluidHandler and through the item lookup registered in the static block. Amounts convert
 * at 81 droplets per millibucket, and the tests check rounding, rollback and restore across that
 * conversion. FluidStack equality, NBT and packet round trips, and the client render extensions
 * are covered too.
 */
package mcjty.lib.fabric.fluids;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import mcjty.lib.Host;
import mcjty.lib.fabric.capabilities.*;
import mcjty.lib.fabric.client.fluids.IClientFluidTypeExtensions;
import mcjty.lib.fabric.common.util.LazyOptional;
import mcjty.lib.fabric.fluids.capability.*;
import mcjty.lib.fabric.fluids.capability.IFluidHandler.FluidAction;
import net.fabricmc.fabric.api.client.render.fluid.v1.*;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.*;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class FluidsTest {
    static final class_3611 W = class_3612.field_15910;
    static final FluidAction SIM = FluidAction.SIMULATE, EXE = FluidAction.EXECUTE;

    /** Two tanks, filled into the first that takes the fluid, drained from the first that holds it. */
    static class Tank implements IFluidHandler {
        /**
         * Two slots holding 500 each of two fluids; subclasses and tests read and replace this
         * array directly, and it is only ever replaced, never mutated in place.
         */
        FluidStack[] f = {new FluidStack(W, 500), new FluidStack(class_3612.field_15908, 500)};
        public int getTanks() { return 2; }
        public FluidStack getFluidInTank(int t) { return f[t]; }
        public int getTankCapacity(int t) { return 1000; }
        public boolean isFluidValid(int t, FluidStack s) { return true; }
        /**
         * Fills only the first slot that is empty or holds the same fluid, and never spills into
         * the second slot. Example: slot 0 at 500 with a request of 900 gives 500.
         */
        public int fill(FluidStack r, FluidAction a) {
            for (int i = 0; i < 2; i++) {
                if (f[i].isEmpty() || f[i].isFluidEqual(r)) {
                    int n = Math.min(r.getAmount(), 1000 - f[i].getAmount());
                    if (a.execute() && n > 0) f[i] = new FluidStack(r, f[i].getAmount() + n);
                    return n;
                }
            }
            return 0;
        }
        public FluidStack drain(FluidStack r, FluidAction a) {
            // Drains only from the first non-empty slot whose fluid equals the request's;
            // otherwise returns EMPTY.
            for (int i = 0; i < 2; i++) if (!f[i].isEmpty() && f[i].isFluidEqual(r)) return take(i, r.getAmount(), a);
            return FluidStack.EMPTY;
        }
        /**
         * Drains by amount from the first non-empty slot, whatever fluid it holds.
         */
        public FluidStack drain(int max, FluidAction a) {
            for (int i = 0; i < 2; i++) if (!f[i].isEmpty()) return take(i, max, a);
            return FluidStack.EMPTY;
        }
        FluidStack take(int i, int max, FluidAction a) {
            // Returns at most what the slot holds; draining a slot to 0 leaves a zero-amount
            // stack, which stackRulesAndRoundTrips shows equals EMPTY.
            FluidStack out = new FluidStack(f[i], Math.min(max, f[i].getAmount()));
            if (a.execute()) f[i] = new FluidStack(f[i], f[i].getAmount() - out.getAmount());
            return out;
        }
    }

    static class RTank extends Tank implements IRestorableFluidHandler {
        int restores;
        /**
         * Counts calls; the abort test only checks that FluidHandlerStorage called this at least
         * once.
         */
        public void restoreTank(int t, FluidStack s) { restores++; f[t] = s; }
    }

    static class TankBE extends class_2586 implements ICapabilityProvider {
        final Tank tank = new Tank();
        TankBE(class_2338 pos) { super(new class_2591<>(), pos, class_2246.field_10124.method_9564()); }
        public <T> LazyOptional<T> getCapability(Capability<T> cap, class_2350 side) {
            // Answers FLUID_HANDLER on every side; any other capability gives an empty
            // LazyOptional.
            return cap == ForgeCapabilities.FLUID_HANDLER ? LazyOptional.of(() -> tank).cast() : LazyOptional.empty();
        }
    }

    /** A Fabric tank moving any droplet count up to its capacity. */
    static class Drops extends SnapshotParticipant<Long> implements SingleSlotStorage<FluidVariant> {
        long amount, cap;
        Drops(long cap) { this.cap = cap; }
        /**
         * updateSnapshots is called before amount changes, so an aborted transaction gets the old
         * amount back through readSnapshot.
         */
        public long insert(FluidVariant v, long max, TransactionContext tx) { updateSnapshots(tx); long n = Math.min(max, cap - amount); amount += n; return n; }
        public long extract(FluidVariant v, long max, TransactionContext tx) { updateSnapshots(tx); long n = Math.min(max, amount); amount -= n; return n; }
        public boolean isResourceBlank() { return amount == 0; }
        public FluidVariant getResource() { return FluidVariant.of(W); }
        public long getAmount() { return amount; }
        public long getCapacity() { return cap; }
        protected Long createSnapshot() { return amount; }
        protected void readSnapshot(Long s) { amount = s; }
    }

    static final class_1792 CELL = item("test_cell"), FULL = item("test_cell_salty");
    /**
     * 1000 mB with a tag, which equals the 81000 droplets a Cell moves at once.
     */
    static final FluidStack SALTY = new FluidStack(W, 1000, tag("salt"));
    static { FluidStorage.ITEM.registerForItems((s, ctx) -> new Cell(ctx), CELL, FULL); }

    /** Bucket-like: all or nothing, the other item exchanged into the context. */
    record Cell(ContainerItemContext ctx) implements SingleSlotStorage<FluidVariant> {
        boolean full() { return ctx.getItemVariant().getItem() == FULL; }
        long swap(boolean fill, FluidVariant v, long max, TransactionContext tx) {
            // All or nothing. The call succeeds only when the fill state differs from the
            // direction, the variant equals SALTY's (tag included), max is at least 81000, and
            // exactly one item is exchanged; only then does it return 81000, and otherwise 0.
            return full() != fill && v.equals(SALTY.toVariant()) && max >= 81000
                    && ctx.exchange(ItemVariant.of(new class_1799(fill ? FULL : CELL)), 1, tx) == 1 ? 81000 : 0;
        }
        public long insert(FluidVariant v, long max, TransactionContext tx) { return swap(true, v, max, tx); }
        public long extract(FluidVariant v, long max, TransactionContext tx) { return swap(false, v, max, tx); }
        public boolean isResourceBlank() { return !full(); }
        public FluidVariant getResource() { return full() ? SALTY.toVariant() : FluidVariant.blank(); }
        public long getAmount() { return full() ? 81000 : 0; }
        public long getCapacity() { return 81000; }
    }

    @Test
    void blockTankThroughSidedLookup() {
        class_1937 level = Host.SERVER.method_30002();
        class_2338 pos = new class_2338(8801, 64, -8801);
        TankBE be = new TankBE(pos);
        level.method_8438(be);
        IFluidHandler h = FluidUtil.getFluidHandler(level, pos, class_2350.field_11036).orElseThrow();
        assertEquals(new FluidStack(W, 500), h.getFluidInTank(0));
        // Simulated, so slot 0 is still at 500, as the check two lines below confirms.
        assertEquals(300, h.fill(new FluidStack(W, 300), SIM));
        assertEquals(new FluidStack(W, 400), h.drain(400, SIM));
        assertEquals(500, be.tank.f[0].getAmount());
        // 900 into slot 0 at 500 is capped at 500, making 1000; draining 400 then leaves 600.
        assertEquals(500, h.fill(new FluidStack(W, 900), EXE));
        assertEquals(new FluidStack(W, 400), h.drain(new FluidStack(W, 400), EXE));
        assertEquals(600, be.tank.f[0].getAmount());
        // The position above has no TankBE, so the lookup is empty.
        assertTrue(FluidUtil.getFluidHandler(level, new class_2338(8801, 65, -8801), class_2350.field_11036).isEmpty());
    }

    @Test
    void itemCellThroughItemLookup() {
        IFluidHandlerItem h = FluidUtil.getFluidHandler(new class_1799(CELL)).orElseThrow();
        // The simulated fill reports 1000 mB while the container stays CELL.
        assertEquals(1000, h.fill(SALTY, SIM));
        assertSame(CELL, h.getContainer().method_7909());
        // Executing exchanges the item in the handler's context, and getContainer then returns
        // FULL.
        assertEquals(1000, h.fill(SALTY, EXE));
        assertSame(FULL, h.getContainer().method_7909());
        assertEquals(SALTY, h.getFluidInTank(0));
        assertEquals(SALTY, FluidUtil.getFluidContained(h.getContainer()).orElseThrow());
        // Draining returns SALTY with its tag and exchanges the container back to CELL.
        assertEquals(SALTY, h.drain(1000, EXE));
        assertSame(CELL, h.getContainer().method_7909());
        assertTrue(FluidUtil.getFluidHandler(new class_1799(class_1802.field_8407)).isEmpty());
    }

    @Test
    void simulatedMovesLeaveTheHeldStackAsItWas() {
        class_1661 inventory = Host.PLAYER.method_31548();
        try {
            // Writes the selected slot directly; finally empties it again for other tests that use
            // Host.PLAYER.
            inventory.field_7547.set(inventory.field_7545, new class_1799(CELL));
            assertEquals(1000, FluidUtil.getFluidHandler(Host.PLAYER.method_6047()).orElseThrow().fill(SALTY, SIM));
            assertEquals(1, Host.PLAYER.method_6047().method_7947());
            inventory.field_7547.set(inventory.field_7545, new class_1799(FULL));
            assertEquals(SALTY, FluidUtil.getFluidHandler(Host.PLAYER.method_6047()).orElseThrow().drain(SALTY, SIM));
            assertSame(FULL, Host.PLAYER.method_6047().method_7909());
            assertEquals(1, Host.PLAYER.method_6047().method_7947());
        } finally {
            inventory.field_7547.set(inventory.field_7545, class_1799.field_8037);
        }
    }

    @Test
    void stackRulesAndRoundTrips() {
        class_2487 tag = tag("heat");
        FluidStack hot = new FluidStack(W, 250, tag);
        assertTrue(hot.isFluidEqual(new FluidStack(W, 1, tag)));
        assertFalse(hot.isFluidEqual(new FluidStack(W, 250)));
        assertNotEquals(hot, new FluidStack(W, 251, tag));
        assertEquals(hot, FluidStack.loadFluidStackFromNBT(hot.writeToNBT(new class_2487())));
        assertTrue(FluidStack.loadFluidStackFromNBT(FluidStack.EMPTY.writeToNBT(new class_2487())).isEmpty());
        class_2540 buf = new class_2540(Unpooled.buffer());
        hot.writeToPacket(buf);
        FluidStack.EMPTY.writeToPacket(buf);
        assertEquals(hot, FluidStack.readFromPacket(buf));
        assertTrue(FluidStack.readFromPacket(buf).isEmpty());
        assertEquals(hot, FluidStack.fromVariant(hot.toVariant(), 250));
        tag.method_10569("heat", 2);
        // Changing tag after construction leaves hot's tag unchanged, so the stack must keep its
        // own copy.
        assertNotEquals(tag, hot.getTag());

        FluidStack none = new FluidStack(W, 0);
        // A zero amount makes the stack empty: its fluid becomes field_15906 and it equals EMPTY.
        assertSame(class_3612.field_15906, none.getFluid());
        assertEquals(FluidStack.EMPTY, none);
        // Both setters on EMPTY must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> FluidStack.EMPTY.setAmount(5));
        assertThrows(IllegalStateException.class, () -> FluidStack.EMPTY.setTag(tag));

        assertEquals(81, FluidType.mbToDroplets(1));
        // 161 droplets is about 1.98 mB and rounds down to 1; Long.MAX_VALUE is clamped to
        // Integer.MAX_VALUE.
        assertEquals(1, FluidType.dropletsToMb(161));
        assertEquals(Integer.MAX_VALUE, FluidType.dropletsToMb(Long.MAX_VALUE));
    }

    @Test
    void partialMillibucketRolledBackAndRetried() {
        Drops d = new Drops(100);
        StorageFluidHandler h = new StorageFluidHandler(d);
        // 2 mB is 162 droplets, but Drops has room for only 100, which rounds down to 1 mB;
        // simulating leaves amount at 0.
        assertEquals(1, h.fill(new FluidStack(W, 2), SIM));
        assertEquals(0, d.amount);
        assertEquals(1, h.fill(new FluidStack(W, 2), EXE));
        // The stored amount ends at 81, exactly the reported 1 mB, not the 100 droplets that could
        // have fit.
        assertEquals(81, d.amount);
        d.amount = 100;
        // 100 droplets is 1 whole mB, so 81 are removed and 19 remain.
        assertEquals(new FluidStack(W, 1), h.drain(2, EXE));
        assertEquals(19, d.amount);
        d.amount = 60;
        // 60 droplets of room cannot hold 81, so the fill reports 0 and leaves amount unchanged.
        assertEquals(0, h.fill(new FluidStack(W, 1), EXE));
        assertEquals(60, d.amount);
    }

    @Test
    void abortRestoresBothHandlerKinds() {
        RTank r = new RTank();
        Tank out = new Tank() { // drains only its output tank when asked for any fluid
            public FluidStack drain(int max, FluidAction a) { return f[1].isEmpty() ? FluidStack.EMPTY : take(1, max, a); }
        };
        for (Tank t : new Tank[] {new Tank(), r, out}) {
            // A shallow clone is enough because Tank replaces slot stacks rather than changing
            // them.
            FluidStack[] before = t.f.clone();
            FluidHandlerStorage s = FluidHandlerStorage.of(t);
            try (Transaction tx = Transaction.openOuter()) {
                // 80 droplets is less than 1 mB, so nothing is inserted.
                assertEquals(0, s.insert(FluidVariant.of(W), 80, tx));
                // The extra 80 droplets are dropped, and 300 mB goes into slot 0, bringing it from
                // 500 to 800.
                assertEquals(81 * 300, s.insert(FluidVariant.of(W), 81 * 300 + 80, tx));
                try (Transaction inner = tx.openNested()) {
                    assertEquals(81 * 100, s.extract(FluidVariant.of(W), 81 * 100, inner));
                    inner.commit();
                }
                // The inner commit keeps the 100 mB extraction within the outer transaction: 800
                // minus 100 is 700.
                assertEquals(700, t.f[0].getAmount());
            }
            // Closing the outer transaction without committing aborts it, so plain, restorable and
            // output-only tanks must all return to their starting stacks.
            assertArrayEquals(before, t.f);
        }
        assertTrue(r.restores > 0);
    }

    @Test
    void clientExtensionsFromRenderHandler() {
        class_3611 goo = new class_3611() { };
        class_2960 still = new class_2960("mcjtylib:goo_still"), flow = new class_2960("mcjtylib:goo_flow");
        class_1058[] sprites = {sprite(still), sprite(flow)};
        FluidRenderHandlerRegistry.INSTANCE.register(goo, new FluidRenderHandler() {
            public class_1058[] getFluidSprites(class_1920 v, class_2338 p, class_3610 s) { return sprites; }
            // Returns one colour with no position and another with a position.
            public int getFluidColor(class_1920 v, class_2338 p, class_3610 s) { return p == null ? 0x3F76E4 : 0x80112233; }
        });
        IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(goo);
        assertEquals(still, ext.getStillTexture(new FluidStack(goo, 1)));
        assertEquals(flow, ext.getFlowingTexture());
        // The tint with no arguments is expected as the no-position colour with its top byte set
        // to FF; the tint given a position keeps its 0x80 top byte.
        assertEquals(0xFF3F76E4, ext.getTintColor());
        assertEquals(0x80112233, ext.getTintColor(goo.method_15785(), null, new class_2338(0, 0, 0)));
        // A fluid with no render handler gives a null texture and a tint of -1.
        IClientFluidTypeExtensions none = IClientFluidTypeExtensions.of(new class_3611() { });
        assertNull(none.getStillTexture());
        assertEquals(-1, none.getTintColor());
    }

    static class_1792 item(String id) {
        // Registers into field_41178 under the mcjtylib namespace from static initializers, so
        // each id may be used only once.
        return class_2378.method_10230(class_7923.field_41178, new class_2960("mcjtylib", id), new class_1792(new class_1792.class_1793()));
    }

    static class_2487 tag(String key) {
        class_2487 tag = new class_2487();
        tag.method_10569(key, 1);
        return tag;
    }

    static class_1058 sprite(class_2960 id) {
        return new class_1058(id, new class_7764(id, 16, 16), 16, 16, 0, 0);
    }
}
