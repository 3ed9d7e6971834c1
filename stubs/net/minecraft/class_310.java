// Stand-in for Minecraft 1.20.1 Minecraft (intermediary class_310): only what this project calls.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 implements Executor {
    private static class_310 instance;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_1041 window = new class_1041();
    private final class_4599 renderBuffers = new class_4599();
    private final class_3300 resourceManager = new class_6861(class_3264.field_14188);
    private volatile boolean running = true;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_4599 method_22940() {
        return renderBuffers;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public Object method_18506() {
        return null;
    }

    /**
     * Only stores the screen here; the game also closes the old screen and initialises the new
     * one.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /**
     * A tick here only drains queued tasks and fires the client and world tick events; nothing in
     * the game or the world is updated between those events.
     */
    public void method_1574() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        class_638 level = field_1687;
        if (level != null) {
            ClientTickEvents.START_WORLD_TICK.invoker().onStartTick(level);
            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(level);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
