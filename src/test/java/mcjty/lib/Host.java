package mcjty.lib;

import launcher.ExampleLauncher;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The game as the host starts it, once per test run: the example launcher's boot, server start and one join. */
public final class Host {
    public static final class_310 CLIENT = ExampleLauncher.boot();
    public static final MinecraftServer SERVER = ExampleLauncher.startServer();
    public static final class_3222 PLAYER = ExampleLauncher.join(SERVER, CLIENT, "Tester");

    private Host() {
    }

    /** One game tick: the server's, the client's and one rendered frame. */
    public static void tick() {
        SERVER.method_3748(() -> true);
        CLIENT.method_1574();
        ExampleLauncher.render(CLIENT);
    }
}
