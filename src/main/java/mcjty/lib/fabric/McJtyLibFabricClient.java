/*
 * Sets up the client side when Fabric initialises the mod on the client: packet receivers, model
 * loaders, the client library and the bridges from client render, world tick and tooltip callbacks
 * to the game bus. After the bridges it posts key mapping, tooltip component factory and client
 * setup events on the mod bus, in that order. postStage keeps static counters of how many render
 * stages it bridged, per stage, and how often it had to supply a matrix stack. The public getters
 * read these counters.
 */
package mcjty.lib.fabric;

import mcjty.lib.McJtyLib;
import mcjty.lib.fabric.client.event.RegisterClientTooltipComponentFactoriesEvent;
import mcjty.lib.fabric.client.event.RegisterKeyMappingsEvent;
import mcjty.lib.fabric.client.event.RenderLevelStageEvent;
import mcjty.lib.fabric.event.entity.player.ItemTooltipEvent;
import mcjty.lib.fabric.eventbus.lifecycle.FMLClientSetupEvent;
import mcjty.lib.fabric.network.ClientNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Client entrypoint for McJtyLib: initialises the client side and bridges Fabric client
 * callbacks onto the Forge-style event buses.
 */
@Environment(EnvType.CLIENT)
public class McJtyLibFabricClient implements ClientModInitializer {

    // Counters for diagnosing the render-stage bridge.
    private static int worldRenderInvocations = 0;
    /**
     * Incremented only in postStage, each time Fabric hands it a null matrix stack.
     */
    private static int worldRenderNullMatrix = 0;

    /**
     * Counts per stage; a stage never posted has no entry, and stagePostCount reports it as 0
     * through getOrDefault.
     */
    private static final java.util.Map<RenderLevelStageEvent.Stage, Integer> STAGE_POSTS = new java.util.EnumMap<>(RenderLevelStageEvent.Stage.class);

    /** How many times each render stage was posted. */
    public static int stagePostCount(RenderLevelStageEvent.Stage stage) {
        return STAGE_POSTS.getOrDefault(stage, 0);
    }

    /** How many render stages have been bridged since boot. */
    public static int worldRenderInvocations() {
        return worldRenderInvocations;
    }

    /** How many times the matrix stack was null and a fresh one was substituted. */
    public static int worldRenderNullMatrix() {
        return worldRenderNullMatrix;
    }

    @Override
    public void onInitializeClient() {
        ClientNetworking.registerReceivers();
        mcjty.lib.fabric.client.model.obj.ObjLoader.register();
        mcjty.lib.fabric.client.model.CustomModelLoadingPlugin.register();
        mcjty.lib.fabric.client.SodiumFrapiCheck.register();

        // The client library is initialised before any client event is posted on the mod bus, so
        // its listeners receive the key mapping, tooltip factory and setup events.
        McJtyLib.initClient(McJtyLibFabric.MOD_BUS);

        // The bridges are registered before the setup events, so a setup listener already receives
        // render, tick and tooltip events on the game bus.
        registerGameBusBridges();
        registerTooltipBridges();

        McJtyLibFabric.MOD_BUS.post(new RegisterKeyMappingsEvent());
        McJtyLibFabric.MOD_BUS.post(new RegisterClientTooltipComponentFactoriesEvent());
        McJtyLibFabric.MOD_BUS.post(new FMLClientSetupEvent());

        // Registered last, after every bridge and setup event is in place.
        ClientPortVerification.register();
    }

    private static void registerGameBusBridges() {
        // Fabric's BEFORE_ENTITIES point is posted as the AFTER_SOLID_BLOCKS stage, and
        // AFTER_TRANSLUCENT as AFTER_TRANSLUCENT_BLOCKS; these are the only two stages this class
        // posts.
        WorldRenderEvents.BEFORE_ENTITIES.register(context -> {
            postStage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, context);
        });
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            postStage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, context);
        });

        // Client world ticks post the same LevelTickEvent type as the server bridge, so game bus
        // listeners receive both client and server levels.
        ClientTickEvents.START_WORLD_TICK.register(level ->
                McJtyLibFabric.GAME_BUS.post(new mcjty.lib.fabric.event.TickEvent.LevelTickEvent(
                        mcjty.lib.fabric.event.TickEvent.Phase.START, level)));
        ClientTickEvents.END_WORLD_TICK.register(level ->
                McJtyLibFabric.GAME_BUS.post(new mcjty.lib.fabric.event.TickEvent.LevelTickEvent(
                        mcjty.lib.fabric.event.TickEvent.Phase.END, level)));
    }

    /**
     * Each call increments the total counter and the counter for its stage, then posts one
     * RenderLevelStageEvent. For example, after both callbacks have fired twice, the total is 4
     * and each stage's count is 2.
     */
    private static void postStage(RenderLevelStageEvent.Stage stage, WorldRenderContext context) {
        worldRenderInvocations++;
        // merge inserts 1 on a stage's first post and adds 1 on every later post.
        STAGE_POSTS.merge(stage, 1, Integer::sum);
        var poseStack = context.matrixStack();
        if (poseStack == null) {
            // No matrix stack from Fabric: post with a fresh one.
            worldRenderNullMatrix++;
            // The event always receives a non-null matrix stack, so listeners need no null check.
            poseStack = new class_4587();
        }
        McJtyLibFabric.GAME_BUS.post(new RenderLevelStageEvent(stage, poseStack, context.camera(), context.tickDelta()));
    }

    private static void registerTooltipBridges() {
        // The player passed with the event is read from the client instance each time a tooltip is
        // built, not from the callback's arguments.
        ItemTooltipCallback.EVENT.register((stack, tooltipFlag, lines) ->
                McJtyLibFabric.GAME_BUS.post(new ItemTooltipEvent(stack, class_310.method_1551().field_1724, lines, tooltipFlag)));
    }


}
