/*
 * Exercises the capability layer: CapabilityManager hands out one Capability per token type,
 * providers answer through LazyOptional, and CapabilityAttachments attaches providers to arbitrary
 * objects and saves or loads the serializable ones through a compound tag. Other tests check that
 * posting AttachCapabilitiesEvent gives a new player McJtyLib preferences. They also check that
 * the item handler capability falls back to the platform's sided item lookup for a block entity
 * that has been placed in a level.
 */
package mcjty.lib.fabric.capabilities;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.*;
import mcjty.lib.Host;
import mcjty.lib.McJtyLib;
import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.common.util.*;
import mcjty.lib.fabric.event.AttachCapabilitiesEvent;
import mcjty.lib.fabric.items.IItemHandler;
import net.fabricmc.fabric.api.transfer.v1.item.*;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class CapabilitiesTest {
    interface A { }
    interface B { }
    /**
     * Tokens are anonymous subclasses so their type argument is kept in the generic superclass;
     * CAP_A is the one shared Capability for A.
     */
    static final Capability<A> CAP_A = CapabilityManager.get(new CapabilityToken<>() { });

    static class_3222 player() {
        return new class_3222(Host.SERVER, Host.SERVER.method_30002(), new GameProfile(UUID.randomUUID(), "J4"));
    }

    /**
     * Offers no capabilities itself; it only turns value into an int tag and back, which is all
     * the save and load round trip needs.
     */
    static class Counter implements ICapabilityProvider, INBTSerializable<class_2497> {
        int value;
        public <T> LazyOptional<T> getCapability(Capability<T> cap, class_2350 side) { return LazyOptional.empty(); }
        public class_2497 serializeNBT() { return class_2497.method_23247(value); }
        public void deserializeNBT(class_2497 tag) { value = tag.method_10701(); }
    }

    @Test
    void newPlayerGetsPreferences() {
        class_3222 p = player();
        // Preferences are absent until AttachCapabilitiesEvent has been posted for the player.
        assertFalse(McJtyLib.getPreferencesProperties(p).isPresent());
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent(p));
        assertTrue(McJtyLib.getPreferencesProperties(p).isPresent());
    }

    @Test
    void oneCapabilityPerTypeAndTokenNeedsType() {
        // A second token for A yields the same Capability object, while a raw token with no type
        // argument throws IllegalStateException.
        assertSame(CAP_A, CapabilityManager.get(new CapabilityToken<A>() { }));
        assertThrows(IllegalStateException.class, () -> CapabilityManager.get(new CapabilityToken() { }));
    }

    @Test
    void providerAnswersOnlyItsOwnCapability() {
        Capability<B> capB = CapabilityManager.get(new CapabilityToken<>() { });
        A a = new A() { };
        ICapabilityProvider provider = new ICapabilityProvider() {
            public <T> LazyOptional<T> getCapability(Capability<T> cap, class_2350 side) {
                // orEmpty hands back the given optional only when asked for CAP_A itself, so
                // lookups through capB come back empty.
                return CAP_A.orEmpty(cap, LazyOptional.of(() -> a));
            }
        };
        assertSame(a, CAP_A.getCapability(provider).orElse(null));
        assertFalse(capB.getCapability(provider).isPresent());
        Object plain = new Object();
        // Attaching under an id lets capability lookups on a plain Object reach the provider too.
        CapabilityAttachments.attach(plain, new class_2960("test", "a"), provider);
        assertSame(a, CAP_A.getCapability(plain).orElse(null));
        assertFalse(capB.getCapability(plain).isPresent());
    }

    @Test
    void saveLoadRoundTrip() {
        class_2960 id = new class_2960("test", "counter");
        Counter saved = new Counter(), loaded = new Counter();
        saved.value = 7;
        class_3222 before = player(), after = player();
        CapabilityAttachments.attach(before, id, saved);
        CapabilityAttachments.attach(after, id, loaded);
        class_2487 tag = new class_2487();
        // save writes under NBT_KEY a sub-tag keyed by the id's string form, "test:counter"; load
        // feeds it to the attachment with the same id on another player, copying the 7.
        CapabilityAttachments.save(before, tag);
        assertTrue(tag.method_10562(CapabilityAttachments.NBT_KEY).method_10545("test:counter"));
        CapabilityAttachments.load(after, tag);
        assertEquals(7, loaded.value);
        class_2487 none = new class_2487();
        CapabilityAttachments.save(player(), none);
        assertTrue(none.method_33133());
    }

    @Test
    void itemHandlerFallsBackToSidedLookup() {
        class_2591<class_2586> type = new class_2591<>();
        List<class_2350> asked = new ArrayList<>();
        // Accepts and holds nothing; only which sides it is asked for and what wraps it matter.
        Storage<ItemVariant> storage = new Storage<>() {
            public long insert(ItemVariant r, long max, TransactionContext tx) { return 0; }
            public long extract(ItemVariant r, long max, TransactionContext tx) { return 0; }
            public Iterator<StorageView<ItemVariant>> iterator() { return Collections.emptyIterator(); }
        };
        ItemStorage.SIDED.registerForBlockEntity((be, side) -> { asked.add(side); return storage; }, type);
        class_2586 be = new class_2586(type, new class_2338(9002, 64, 9002), class_2246.field_10124.method_9564());
        // The capability stays empty before the block entity is in a level; the provider was not
        // asked then, since asked ends with a single entry.
        assertFalse(ForgeCapabilities.ITEM_HANDLER.getCapability(be, class_2350.field_11033).isPresent(), "no level");
        Host.SERVER.method_30002().method_8438(be);
        // Once in the server level, the fallback wraps the found storage in StorageItemHandler,
        // and the provider has been asked exactly once, for field_11033.
        IItemHandler handler = ForgeCapabilities.ITEM_HANDLER.getCapability(be, class_2350.field_11033).orElse(null);
        assertInstanceOf(mcjty.lib.fabric.items.StorageItemHandler.class, handler);
        assertEquals(List.of(class_2350.field_11033), asked);
    }
}
