/*
 * Checks small bridging calls against the game Host runs: key conflict contexts, dimension
 * changes, screen key events, colour handlers, the join-time chat notice, chain namespaces, compat
 * counters, model data, inter-mod messages and the access widener's entries. The tests share
 * Host's client and server, so the test that swaps the open screen restores it in a finally block.
 */
package mcjty.lib;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.*;
import mcjty.lib.compat.CompatIntegration;
import mcjty.lib.fabric.ChainNamespaces;
import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.client.event.*;
import mcjty.lib.fabric.client.model.data.ModelData;
import mcjty.lib.fabric.client.settings.KeyConflictContext;
import mcjty.lib.fabric.common.util.ITeleporter;
import mcjty.lib.fabric.fml.InterModComms;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class SmallCallsTest {
    static class_437 screen() {
        return new class_437(class_2561.method_43470("t")) { };
    }

    @Test
    void keyContextsFollowTheOpenScreen() {
        // GUI conflicts with UNIVERSAL and UNIVERSAL with IN_GAME, yet GUI does not conflict with
        // IN_GAME.
        assertTrue(KeyConflictContext.GUI.conflicts(KeyConflictContext.UNIVERSAL));
        assertTrue(KeyConflictContext.UNIVERSAL.conflicts(KeyConflictContext.IN_GAME));
        assertFalse(KeyConflictContext.GUI.conflicts(KeyConflictContext.IN_GAME));
        class_310 mc = Host.CLIENT;
        class_437 was = mc.field_1755;
        try {
            // Which context is active follows the client's open-screen field: null makes IN_GAME
            // active, any screen makes GUI active.
            mc.field_1755 = null;
            assertTrue(KeyConflictContext.IN_GAME.isActive());
            assertFalse(KeyConflictContext.GUI.isActive());
            mc.field_1755 = screen();
            assertFalse(KeyConflictContext.IN_GAME.isActive());
            assertTrue(KeyConflictContext.GUI.isActive());
        } finally {
            // Puts back the previous screen so later tests on the shared client start from the
            // same state.
            mc.field_1755 = was;
        }
    }

    @Test
    void changeDimensionServerOnly() {
        class_3218 dest = new class_3218(Host.SERVER);
        // The teleporter checks it is called with the player's own level as the source, and
        // returns whatever reposition gives for false.
        ITeleporter teleporter = (entity, from, to, yaw, reposition) -> {
            assertSame(Host.SERVER.method_30002(), from);
            return reposition.apply(false);
        };
        class_1297 moved = ITeleporter.changeDimension(new class_3222(Host.SERVER, Host.SERVER.method_30002(),
                new GameProfile(UUID.randomUUID(), "J19")), dest, teleporter);
        assertSame(dest, moved.method_37908());
        // Given the client player, the call throws instead of moving it.
        assertThrows(IllegalStateException.class, () -> ITeleporter.changeDimension(Host.CLIENT.field_1724, dest, teleporter));
    }

    @Test
    void clientRegistrationsAndScreenCancel() {
        class_437 cancelled = screen();
        // Cancels the Pre key event for this screen only, so keyPressed answers true for it and
        // false for a fresh screen with the same key.
        MinecraftForge.EVENT_BUS.addListener(ScreenEvent.KeyPressed.Pre.class, e -> { if (e.getScreen() == cancelled) e.setCanceled(true); });
        assertTrue(ScreenEventDispatch.keyPressed(cancelled, 65, 0, 0));
        assertFalse(ScreenEventDispatch.keyPressed(screen(), 65, 0, 0));

        class_1792 item = new class_1792(new class_1792.class_1793());
        class_326 color = (stack, tint) -> 0xff0000;
        // Registering through the event must put the very same provider object into Fabric's item
        // colour registry.
        new RegisterColorHandlersEvent.Item().register(color, item);
        assertSame(color, ColorProviderRegistry.ITEM.get(item));
    }

    @Test
    void oldSodiumWithoutIndiumToldOnceAtFirstJoin() {
        List<class_2561> chat = Host.CLIENT.field_1705.method_1743().messages;
        // Fires one more join; the notice must still be in chat exactly once, so a repeated join
        // adds no copy.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), (id, buf) -> { }, Host.CLIENT);
        assertEquals(1, chat.stream().filter(m -> m.getString().startsWith("[McJtyLib] Sodium 0.5.8+mc1.20.1 without Indium")).count());
    }

    @Test
    void registriesAndData() {
        assertTrue(FabricLoader.getInstance().isModLoaded("mcjtylib_recommender"));
        assertTrue(ChainNamespaces.get().containsAll(List.of("mcjtylib", "chaintest")));
        // The recommender mod is loaded yet stays out of the chain namespaces.
        assertFalse(ChainNamespaces.get().contains("mcjtylib_recommender"), "only a DEPENDS makes a chain mod");

        // An unregistered namespace and key report 0; a later 5 replaces the 3 rather than adding
        // to it, and all() keys counts as namespace/key in a map that rejects writes.
        assertEquals(0, CompatIntegration.registered("smalltest", "m"));
        CompatIntegration.registered("smalltest", "m", 3);
        CompatIntegration.registered("smalltest", "m", 5);
        assertEquals(5, CompatIntegration.registered("smalltest", "m"));
        Map<String, Integer> all = CompatIntegration.all();
        assertEquals(5, all.get("smalltest/m"));
        assertThrows(UnsupportedOperationException.class, () -> all.put("x", 1));

        // Two properties with the same name are still different keys, and an empty builder yields
        // the shared EMPTY instance.
        ModelData.Property<String> p1 = new ModelData.Property<>("x"), p2 = new ModelData.Property<>("x");
        ModelData data = ModelData.builder().with(p1, "v").build();
        assertEquals("v", data.get(p1));
        assertFalse(data.has(p2), "properties compare by identity");
        assertSame(ModelData.EMPTY, ModelData.builder().build());

        // The supplier throws if called, so the test fails if a message to the mod other is
        // delivered.
        InterModComms.sendTo("other", "m", () -> { throw new AssertionError("IMC delivered"); });
    }

    @Test
    void accessWidenerOpensExactlyTheNonPublicMembersTheCodeUses() throws Exception {
        String widener = null;
        // Several jars can carry a fabric.mod.json, so the one whose id is mcjtylib names the
        // widener file.
        for (java.net.URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
            var json = com.google.gson.JsonParser.parseString(new String(url.openStream().readAllBytes())).getAsJsonObject();
            if (json.get("id").getAsString().equals("mcjtylib")) widener = json.get("accessWidener").getAsString();
        }
        List<String> lines = new String(getClass().getClassLoader().getResourceAsStream(widener).readAllBytes()).lines().toList();
        assertEquals("accessWidener v1 intermediary", lines.get(0));
        Set<String> opened = new HashSet<>();
        // Each entry is split on spaces into access, kind, owner, name and descriptor; the
        // declared member's descriptor, computed with ASM, must equal the written one, and for
        // methods the first with that name is used.
        for (String line : lines.subList(1, lines.size())) {
            String[] p = line.split(" ");
            Class<?> owner = Class.forName(p[2].replace('/', '.'));
            String descriptor = p[1].equals("field") ? org.objectweb.asm.Type.getDescriptor(owner.getDeclaredField(p[3]).getType())
                    : Arrays.stream(owner.getDeclaredMethods()).filter(m -> m.getName().equals(p[3]))
                    .map(org.objectweb.asm.Type::getMethodDescriptor).findFirst().orElseThrow();
            assertEquals(descriptor, p[4], line);
            opened.add(p[0] + " " + owner.getSimpleName() + "." + p[3]);
        }
        // Exactly these two members may be opened, so adding or dropping an entry fails the test.
        assertEquals(Set.of("accessible class_3929.field_17409", "accessible class_2457.method_10482"), opened);
    }
}
