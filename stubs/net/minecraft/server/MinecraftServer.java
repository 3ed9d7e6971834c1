// Stand-in for Minecraft 1.20.1 MinecraftServer: only what this project calls.
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer implements Executor {
    private final class_3300 resources;
    private final class_5455 registries;
    private final class_7699 features = new class_7699();
    private final class_3324 players = new class_3324(this);
    private final class_60 lootData = new class_60();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread thread;
    private class_3218 overworld;
    private volatile boolean running = true;

    public MinecraftServer(class_3300 resources, class_5455 registries) {
        this.resources = resources;
        this.registries = registries;
    }

    public boolean method_3823() {
        thread = Thread.currentThread();
        lootData.load(resources);
        overworld = new class_3218(this);
        return true;
    }

    public void method_3748(BooleanSupplier hasTime) {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 level : method_3738()) {
            ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(level);
            // Nothing ticks between these events, unlike the game's world updates.
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(level);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread || thread == null) task.run(); else tasks.add(task);
    }

    public boolean method_3806() { return running; }
    /**
     * waitForShutdown is ignored; the game joins the server thread when it is true.
     */
    public void method_3747(boolean waitForShutdown) { running = false; }

    public class_3324 method_3760() { return players; }
    public class_3218 method_30002() { return overworld; }
    /**
     * Only the overworld exists here; the game also lists the Nether and End.
     */
    public Iterable<class_3218> method_3738() { return overworld == null ? List.of() : List.of(overworld); }
    public class_3300 method_34864() { return resources; }
    public class_5455 method_30611() { return registries; }
    public class_5219 method_27728() { return () -> features; }
    public class_60 method_3857() { return lootData; }
}
