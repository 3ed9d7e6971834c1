// Example launcher: plays the host's part over the stand-ins (Fabric Loader starting the mods' entrypoints, then a
// single-player game: integrated server, one joined player, client ticks and world rendering). Not part of the mod.
package launcher;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelResolver;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ExampleLauncher {
    private static final Logger LOGGER = LogManager.getLogger();
    private static boolean booted;

    private ExampleLauncher() {
    }

    public static void main(String[] args) throws InterruptedException {
        int limit = Integer.getInteger("launcher.ticks", 100);
        class_310 client = boot();
        MinecraftServer server = startServer();
        join(server, client, "Player");
        int ticks = 0;
        for (; ticks < limit && client.isRunning(); ticks++) {
            if (server.method_3806()) server.method_3748(() -> true);
            client.method_1574();
            render(client);
            Thread.sleep(50);
        }
        stopServer(server);
        LOGGER.info("[launcher] ended after {} tick(s)", ticks);
        System.exit(0);
    }

    /** Fabric Loader's part: every mod's main entrypoints, then its client ones, and the first model load. Once. */
    public static synchronized class_310 boot() {
        if (booted) return class_310.method_1551();
        booted = true;
        FabricLoader loader = FabricLoader.getInstance();
        LOGGER.info("[launcher] mods: {}", loader.getAllMods().stream().map(m -> m.getMetadata().getId()).toList());
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        class_310 client = new class_310();
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ModelResolver resolver = ModelLoadingPlugin.reload();
        new class_6861(class_3264.field_14188).method_14488("models", id -> id.method_12832().endsWith(".json"))
                .keySet().forEach(file -> resolver.resolveModel(() -> new class_2960(file.method_12836(),
                        file.method_12832().substring("models/".length(), file.method_12832().length() - 5))));
        return client;
    }

    /** The integrated server: commands, starting, the overworld, started. */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer(new class_6861(class_3264.field_14190), class_5455.field_40585);
        // Listeners get a new dispatcher that is dropped after this call, so their commands are
        // never run, unlike Fabric API, which passes the server's dispatcher.
        CommandRegistrationCallback.EVENT.invoker().register(new CommandDispatcher<>(), new class_7157() { },
                class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        server.method_3823();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    /** One player joins: on the server, then on the client. */
    public static class_3222 join(MinecraftServer server, class_310 client, String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        server.method_3760().method_14570(new class_2535(), player);
        // The sender given to join listeners drops every packet, unlike Fabric API, where it sends
        // to the joined player.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> { }, server);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, profile);
        // This sender drops every packet too, instead of sending to the server.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), (id, buf) -> { }, client);
        return player;
    }

    /** The two world-render stages of one frame, while a world is shown. */
    public static void render(class_310 client) {
        if (client.field_1687 == null) return;
        // Each call gives tick delta 0 and a new matrix stack and camera, unlike Fabric API, which
        // gives the frame's own.
        WorldRenderContext context = new WorldRenderContext() {
            public class_4587 matrixStack() { return new class_4587(); }
            public float tickDelta() { return 0f; }
            public class_4184 camera() { return new class_4184(); }
        };
        WorldRenderEvents.BEFORE_ENTITIES.invoker().beforeEntities(context);
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
    }

    public static void stopServer(MinecraftServer server) {
        server.method_3747(false);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
