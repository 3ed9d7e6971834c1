/*
 * Collects the findings of verification passes and, when the halt property is true, writes a
 * verdict file and calls method_3747(false) on the server a few ticks after arming. record adds to
 * shared static state: the phases in first-seen order, a running check total and the problems,
 * each tagged with its phase. arm registers an end-of-tick listener at most once, and onTick
 * counts ticks until the third. writeVerdict turns the shared state into summary lines. It can
 * also be called directly.
 */
package mcjty.lib.fabric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class PortVerifyHalt {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Read with Boolean.getBoolean, so only the value "true" (case ignored) enables the halt; a
     * missing or other value leaves arm doing nothing.
     */
    private static final String PROPERTY = "mcjtylib.verifyPort.halt";
    /**
     * Optional path for the verdict file; a relative value resolves against the working directory,
     * and the default is port-verify-result.txt there.
     */
    private static final String RESULT_PROPERTY = "mcjtylib.verifyPort.resultFile";

    private static final int HALT_AFTER_TICKS = 3;

    /**
     * PROBLEMS and PHASES are changed and read only inside the synchronized record and
     * writeVerdict.
     */
    private static final List<String> PROBLEMS = new ArrayList<>();
    private static final Set<String> PHASES = new LinkedHashSet<>();
    private static int checksRun;
    private static int ticks;
    private static boolean armed;

    private PortVerifyHalt() {
    }

    public static boolean enabled() {
        return Boolean.getBoolean(PROPERTY);
    }

    /**
     * Record the findings of one verification pass.
     */
    public static synchronized void record(String phase, int checks, List<String> problems) {
        // Recording the same phase twice lists it once in the verdict, but its checks and problems
        // are still added each time.
        PHASES.add(phase);
        checksRun += checks;
        for (String problem : problems) {
            // A phase "client:in-world" with problem "missing model" is stored as
            // "client:in-world: missing model".
            PROBLEMS.add(phase + ": " + problem);
        }
    }

    /**
     * Arm the halt: stop the server once it has ticked {@link #HALT_AFTER_TICKS} times.
     */
    public static void arm() {
        // The armed flag keeps a second arm call from registering a second tick listener.
        if (!enabled() || armed) {
            return;
        }
        armed = true;
        LOGGER.info("[port-verify] halt armed: the server will stop itself after {} tick(s)", HALT_AFTER_TICKS);
        ServerTickEvents.END_SERVER_TICK.register(PortVerifyHalt::onTick);
    }

    private static void onTick(MinecraftServer server) {
        ticks++;
        // Ticks 1 and 2 return here, and tick 3 writes the verdict and halts.
        if (ticks < HALT_AFTER_TICKS) {
            return;
        }
        // Later ticks return here, so the verdict is written and method_3747 is called only once
        // even if the listener keeps firing.
        if (ticks > HALT_AFTER_TICKS) {
            return; // already halting
        }
        // The verdict is written before method_3747 is called.
        writeVerdict();
        LOGGER.info("[port-verify] halting the server");
        server.method_3747(false);
    }

    public static synchronized void writeVerdict() {
        List<String> lines = new ArrayList<>();
        // The result depends only on whether any problem was recorded; zero checks with no
        // problems still reads OK.
        lines.add(PROBLEMS.isEmpty() ? "RESULT: OK" : "RESULT: PROBLEMS");
        lines.add("checks: " + checksRun);
        lines.add("problems: " + PROBLEMS.size());
        lines.add("phases: " + String.join(",", PHASES));
        // Say plainly what was NOT exercised.
        boolean inWorld = PHASES.stream().anyMatch(p -> p.endsWith(":in-world"));
        boolean clientStartup = PHASES.stream().anyMatch(p -> p.endsWith(":client-startup"));
        // The in-world case is tested first, so a run reporting both suffixes is treated as
        // in-world.
        if (inWorld) {
            lines.add("skipped: nothing - an in-world pass reported, so the join and render bridges were exercised with a real player in a real world");
        } else if (clientStartup) {
            lines.add("skipped: join, in-world, JEI (a title-screen client run - the screens, models and Jade integration ARE covered; no world was loaded, so the capability attach path, the render-stage bridges and JEI's plugin - which only starts when a world does - are NOT verified here)");
        } else {
            lines.add("skipped: join, in-world (no player and no renderer in this run - the capability attach path and the render-stage bridges are NOT verified here; only a client that joins a real world covers those)");
        }
        for (String problem : PROBLEMS) {
            lines.add("PROBLEM: " + problem);
        }

        Path path = Paths.get(System.getProperty(RESULT_PROPERTY, "port-verify-result.txt"));
        try {
            // toAbsolutePath gives a bare file name a parent, the working directory, rather than
            // null.
            Path parent = path.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            // Files.write creates or truncates the file; lines are joined with the platform
            // separator and carry no trailing newline.
            Files.write(path, String.join(System.lineSeparator(), lines).getBytes(StandardCharsets.UTF_8));
            LOGGER.info("[port-verify] verdict written to {}", path.toAbsolutePath());
        } catch (IOException e) {
            // A write failure is only logged, so onTick still goes on to call method_3747.
            LOGGER.error("[port-verify] could not write the verdict file to {}", path.toAbsolutePath(), e);
        }
    }
}
