/*
 * Checks that client start posts the setup events on the mod bus, and that client ticks,
 * world-render stages and item tooltips reach GAME_BUS listeners. Listeners are added to a shared
 * bus and not removed, so each one filters by identity to count only its own test's events.
 */
package mcjty.lib.fabric;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import mcjty.lib.Host;
import mcjty.lib.fabric.client.event.*;
import mcjty.lib.fabric.event.TickEvent.LevelTickEvent;
import mcjty.lib.fabric.event.entity.player.ItemTooltipEvent;
import mcjty.lib.fabric.eventbus.EventBus;
import mcjty.lib.fabric.eventbus.lifecycle.FMLClientSetupEvent;
import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ClientBridgesTest {
    static final RenderLevelStageEvent.Stage SOLID = RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS,
            TRANSLUCENT = RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS;

    @Test
    void clientStartPostsSetupAndBridgesTicksAndRenders() {
        EventBus mod = (EventBus) McJtyLibFabric.MOD_BUS;
        // Touching Host forces its start, so the setup posts have happened before they are
        // counted.
        Host.PLAYER.getClass();
        assertTrue(mod.postCount(RegisterKeyMappingsEvent.class) > 0);
        assertTrue(mod.postCount(RegisterClientTooltipComponentFactoriesEvent.class) > 0);
        assertTrue(mod.postCount(FMLClientSetupEvent.class) > 0);

        AtomicInteger clientTicks = new AtomicInteger();
        McJtyLibFabric.GAME_BUS.addListener(LevelTickEvent.class, e -> {
            if (e.level == Host.CLIENT.field_1687) clientTicks.incrementAndGet();
        });
        // Counts are taken before the tick because earlier ticks already posted these stages.
        int solid = McJtyLibFabricClient.stagePostCount(SOLID), translucent = McJtyLibFabricClient.stagePostCount(TRANSLUCENT);
        Host.tick();
        assertEquals(solid + 1, McJtyLibFabricClient.stagePostCount(SOLID));
        assertEquals(translucent + 1, McJtyLibFabricClient.stagePostCount(TRANSLUCENT));
        // One tick posts each stage once and the client world tick twice.
        assertEquals(2, clientTicks.get(), "START and END of the client world tick");
    }

    @Test
    void nullMatrixStackIsCountedAndReplaced() {
        Host.CLIENT.getClass();
        List<RenderLevelStageEvent> seen = new ArrayList<>();
        class_4184 camera = new class_4184();
        McJtyLibFabric.GAME_BUS.addListener(RenderLevelStageEvent.class, e -> {
            // Matched by camera identity so events from the host's own rendering are ignored.
            if (e.getCamera() == camera) seen.add(e);
        });
        // A context giving a null matrix stack must bump this counter yet still post the event
        // with a non-null pose stack and the context's tick delta.
        int nulls = McJtyLibFabricClient.worldRenderNullMatrix();
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
            public class_4587 matrixStack() { return null; }
            public float tickDelta() { return 0.5f; }
            public class_4184 camera() { return camera; }
        });
        assertEquals(nulls + 1, McJtyLibFabricClient.worldRenderNullMatrix());
        assertEquals(1, seen.size());
        assertEquals(TRANSLUCENT, seen.get(0).getStage());
        assertNotNull(seen.get(0).getPoseStack());
        assertEquals(0.5f, seen.get(0).getPartialTick());
    }

    @Test
    void itemTooltipListenersExtendTheLines() {
        class_1799 stack = new class_1799(class_1802.field_8407);
        List<Object> players = new ArrayList<>();
        McJtyLibFabric.GAME_BUS.addListener(ItemTooltipEvent.class, e -> {
            if (e.getItemStack() != stack) return;
            players.add(e.getEntity());
            e.getToolTip().add(class_2561.method_43470("extra line"));
        });
        // Building the tooltip for the client player must post the event with that player and keep
        // the line the listener appended last.
        List<class_2561> lines = stack.method_7950(Host.CLIENT.field_1724, class_1836.field_41070);
        assertEquals("extra line", lines.get(lines.size() - 1).getString());
        assertEquals(List.of(Host.CLIENT.field_1724), players);
    }
}
