/*
 * Runs port checks on the client from an end-of-tick callback, in two phases driven by static
 * flags. While done is false, each tick waits for the overlay to clear and for
 * CustomModelLoadingPlugin to finish verifying, then run performs the startup checks once. After
 * that, every tick goes through autoJoin, tickInWorld and tickQuit, in that order. Each phase
 * collects problem strings, logs them and records them with PortVerifyHalt; an unattended run then
 * schedules a quit that tickQuit carries out after a short grace. All state is static and is
 * touched only from the tick callback, so each phase runs at most once per process.
 */
package mcjty.lib.fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import mcjty.lib.compat.CompatIntegration;
import mcjty.lib.fabric.client.event.RenderLevelStageEvent;
import mcjty.lib.fabric.client.event.RenderTooltipEvent;
import mcjty.lib.fabric.client.event.TooltipGatherBridge;
import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;
import mcjty.lib.fabric.eventbus.Buses;
import mcjty.lib.fabric.eventbus.EventBus;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_412;
import net.minecraft.class_476;
import net.minecraft.class_5632;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_7923;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side port verification, enabled with {@code -Dmcjtylib.verifyPort=true}.
 *
 * <p>Once the client has finished loading it checks that every chain menu type
 * has a screen, that declared geometry loaders matched a model, and that the
 * Jade integration ran. With {@code -Dmcjtylib.autoJoin=<address>} it also
 * connects to that server and, once in the world, checks that the required
 * render stages were posted, that the JEI integration ran and that tooltip
 * stacks reach {@link TooltipGatherBridge}.</p>
 *
 * <p>Results are recorded with {@link PortVerifyHalt}; unattended runs quit the
 * client after a short grace period.</p>
 */
@Environment(EnvType.CLIENT)
public final class ClientPortVerification {

    private static final Logger LOGGER = LogManager.getLogger();

    /** System property that enables the verification. */
    private static final String PROPERTY = "mcjtylib.verifyPort";

    /**
     * Boolean.getBoolean is true only when the system property equals true, ignoring case; any
     * other value, or no value, leaves the class inert.
     */
    public static boolean enabled() {
        return Boolean.getBoolean(PROPERTY);
    }


    /**
     * Initialized when the class is first used, which includes the register call, so the namespace
     * scan runs even when verification is disabled.
     */
    private static final Set<String> CHAIN_NAMESPACES = ChainNamespaces.get();

    /** Optional {@code host:port} to connect to for the in-world pass. */
    private static final String AUTO_JOIN_PROPERTY = "mcjtylib.autoJoin";

    /** Ticks to wait before attempting the join. */
    private static final int JOIN_GRACE_TICKS = 20;

    /** Ticks spent in a world with no screen open before the in-world checks run. */
    private static final int IN_WORLD_GRACE_TICKS = 60;

    /** Render stages that must have been posted once a world is on screen. */
    private static final RenderLevelStageEvent.Stage[] REQUIRED_STAGES = {
            RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS,
            RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
    };

    /** Set once the startup checks have run. */
    private static boolean done = false;

    /** One join attempt per process; never retry one that did not take. */
    private static boolean joinAttempted = false;

    /**
     * Counts only ticks with no world loaded and no class_412 screen open. It is never reset, so
     * an interrupted wait resumes where it stopped.
     */
    private static int joinGraceTicks = 0;

    /** Ticks counted in a world; see {@link #IN_WORLD_GRACE_TICKS}. */
    private static int inWorldTicks = 0;

    /** The in-world checks run only once. */
    private static boolean inWorldDone = false;

    /** Ticks to keep the client up after an unattended run finished, before quitting. */
    private static final int QUIT_GRACE_TICKS = 20;

    /**
     * Set by quitIfUnattended and cleared by tickQuit just before the client stops.
     */
    private static boolean quitPending = false;
    private static int quitGraceTicks = 0;

    private ClientPortVerification() {
    }

    public static void register() {
        if (!enabled()) {
            return;
        }
        // Registering only when enabled means none of the tick logic below runs otherwise.
        ClientTickEvents.END_CLIENT_TICK.register(ClientPortVerification::tick);
    }

    private static void tick(class_310 minecraft) {
        // The startup branch returns before the later steps, so autoJoin, tickInWorld and tickQuit
        // first run on the tick after run.
        if (!done) {
            // Wait until no loading overlay is shown.
            if (minecraft.method_18506() != null) { // getOverlay()
                return;
            }
            // The model loaders have to be verified before the startup checks run.
            if (!CustomModelLoadingPlugin.hasVerified()) {
                return;
            }
            // Set before run is called, so the startup checks never repeat, even if run throws
            // partway through.
            done = true;
            run(minecraft);
            return;
        }
        // Order matters within a tick: a quit scheduled by tickInWorld is already counted by
        // tickQuit in the same tick.
        autoJoin(minecraft);
        tickInWorld(minecraft);
        tickQuit(minecraft);
    }

    /**
     * Connect once to the server named by {@link #AUTO_JOIN_PROPERTY}, if it is
     * set, after {@link #JOIN_GRACE_TICKS} with no world loaded and no connect
     * screen open.
     */
    private static void autoJoin(class_310 minecraft) {
        if (joinAttempted) {
            return;
        }
        String target = System.getProperty(AUTO_JOIN_PROPERTY);
        // A missing or blank target marks the join as attempted, so the property is not read again
        // on later ticks.
        if (target == null || target.isBlank()) {
            joinAttempted = true;
            return;
        }

        // No join happens while field_1687 is set or a class_412 screen is up, and these ticks do
        // not count toward the grace.
        if (minecraft.field_1687 != null || minecraft.field_1755 instanceof class_412) {
            return;
        }
        // Example: the counter climbs from 0 to 20 over twenty eligible ticks, and the join
        // happens on the twenty-first.
        if (joinGraceTicks < JOIN_GRACE_TICKS) {
            joinGraceTicks++;
            return;
        }
        // Marked before connecting, so a connect that fails or is rejected is never retried.
        joinAttempted = true;
        LOGGER.info("[port-verify/client] screen at join time: {}",
                minecraft.field_1755 == null ? "none" : minecraft.field_1755.getClass().getName());
        LOGGER.info("[port-verify/client] -D{}={} - connecting", AUTO_JOIN_PROPERTY, target);

        class_639 address = class_639.method_2950(target);
        class_642 data = new class_642("port-verify", target, false);
        class_412.method_36877(minecraft.field_1755, minecraft, address, data, false);
    }

    /**
     * Once the client has been in a world with no screen open for
     * {@link #IN_WORLD_GRACE_TICKS}, check that every required render stage was
     * posted, and run the JEI and tooltip checks.
     */
    private static void tickInWorld(class_310 minecraft) {
        // field_1687 and field_1724 must both be set and field_1755 must be null. Ticks failing
        // this are skipped without resetting inWorldTicks, so the grace is sixty qualifying ticks
        // in total, not sixty in a row.
        if (inWorldDone || minecraft.field_1687 == null || minecraft.field_1724 == null
                || minecraft.field_1755 != null) {
            return;
        }
        if (inWorldTicks < IN_WORLD_GRACE_TICKS) {
            inWorldTicks++;
            return;
        }
        // Set before the checks, so a throw inside them cannot make this pass repeat every tick.
        inWorldDone = true;

        List<String> problems = new ArrayList<>();
        int checks = 0;
        // Each required stage counts as one check, and a stage is reported only when its post
        // count is exactly zero.
        for (RenderLevelStageEvent.Stage stage : REQUIRED_STAGES) {
            checks++;
            if (McJtyLibFabricClient.stagePostCount(stage) == 0) {
                problems.add("render stage " + stage + " was NEVER POSTED after " + IN_WORLD_GRACE_TICKS
                        + " ticks in a world, although the world was on screen. Its bridge to Fabric's"
                        + " equivalent is missing or wrong. A renderer filtering on this stage is"
                        + " attached, correct, reached every frame and returns immediately - which is"
                        + " invisible from both ends (catalog B15). AFTER_TRANSLUCENT_BLOCKS in particular"
                        + " is XNet's cable/connector overlay and RFToolsBase's block highlight.");
            }
        }
        checks++;
        checkJeiIntegration(problems);
        // Hovered stacks have to reach the tooltip gather bridge.
        checks++;
        // Safe to reach here only because SlotTooltipProbe reads field_1724, which the guard above
        // has proven non-null.
        checkTooltipStackReachesBridge(minecraft, problems);

        // The cast exposes postCount; if Buses.GAME is not an EventBus, this throws
        // ClassCastException.
        EventBus game = (EventBus) Buses.GAME;
        LOGGER.info("[port-verify/client] in-world pass: {} check(s), {} problem(s)"
                        + " (RenderLevelStageEvent posted {} time(s) total; WorldRenderEvents fired {} time(s),"
                        + " of which {} had a null matrixStack)",
                checks, problems.size(), game.postCount(RenderLevelStageEvent.class),
                McJtyLibFabricClient.worldRenderInvocations(), McJtyLibFabricClient.worldRenderNullMatrix());
        for (String problem : problems) {
            LOGGER.error("[port-verify/client] PROBLEM: {}", problem);
        }
        if (problems.isEmpty()) {
            LOGGER.info("[port-verify/client] in-world OK");
        }
        // Recorded under its own key, apart from mcjtylib:client-startup, and with the check count
        // even when there are no problems.
        PortVerifyHalt.record("mcjtylib:in-world", checks, problems);
        quitIfUnattended(minecraft);
    }

    /**
     * If JEI is installed, checks that McJtyLib's JEI plugin registered.
     */
    private static void checkJeiIntegration(List<String> problems) {
        if (!FabricLoader.getInstance().isModLoaded("jei")) {
            LOGGER.info("[port-verify/client] JEI is not installed - its integration is not assertable here.");
            return;
        }
        // A count of zero for the jei and mcjtylib pair means the plugin never registered; any
        // positive count passes.
        if (CompatIntegration.registered(CompatIntegration.JEI, "mcjtylib") == 0) {
            problems.add("JEI IS installed and McJtyLib's JEI plugin never ran. JEI's item list will draw"
                    + " over every extra GUI window in the chain and eat clicks meant for the screen"
                    + " beneath, with nothing in any log. Check that fabric.mod.json has a \"jei_mod_plugin\""
                    + " entrypoint naming mcjty.lib.compat.JeiCompatibility - the @JeiPlugin annotation on"
                    + " that class does NOTHING on Fabric.");
        }
    }

    private static void run(class_310 minecraft) {
        List<String> problems = new ArrayList<>();
        int checks = 0;

        // Counters grow per check, not per problem, so checks ends at 4 here. checkMenuScreens
        // adds at most one problem string, which lists every missing screen.
        checks++;
        checkMenuScreens(problems);

        checks++;
        checkGeometryLoaders(problems);

        checks++;
        checkJadeIntegration(problems);

        checks++;
        if (minecraft.field_1690 == null) {
            problems.add("the client reached the verification pass with no options object, which should be"
                    + " impossible - the checks below cannot be trusted.");
        }

        LOGGER.info("[port-verify/client] optional-mod integrations: {}", CompatIntegration.all());

        // Recorded before the quit decision, so the startup result reaches PortVerifyHalt whether
        // or not an in-world pass follows.
        PortVerifyHalt.record("mcjtylib:client-startup", checks, problems);

        LOGGER.info("[port-verify/client] {} check(s) run, {} problem(s)", checks, problems.size());
        for (String problem : problems) {
            LOGGER.error("[port-verify/client] PROBLEM: {}", problem);
        }
        if (problems.isEmpty()) {
            LOGGER.info("[port-verify/client] OK");
        }
        // With a join target set, stay open for the in-world pass.
        if (joinPending()) {
            LOGGER.info("[port-verify/client] -{}={} is set - staying open for the in-world pass",
                    AUTO_JOIN_PROPERTY, System.getProperty(AUTO_JOIN_PROPERTY));
            return;
        }
        quitIfUnattended(minecraft);
    }

    private static boolean joinPending() {
        // The same test autoJoin applies, read fresh from the system property on each call.
        String target = System.getProperty(AUTO_JOIN_PROPERTY);
        return target != null && !target.isBlank();
    }

    /**
     * Schedules a quit when {@link PortVerifyHalt} reports an unattended run.
     */
    private static void quitIfUnattended(class_310 minecraft) {
        // PortVerifyHalt.enabled alone decides whether the run is unattended; otherwise the client
        // stays open after reporting.
        if (!PortVerifyHalt.enabled()) {
            return;
        }
        quitPending = true;
    }

    /**
     * Writes the verdict and stops the client {@link #QUIT_GRACE_TICKS} after a
     * quit was scheduled.
     */
    private static void tickQuit(class_310 minecraft) {
        if (!quitPending) {
            return;
        }
        // Example: a quit scheduled by tickInWorld is counted as 1 on that same tick, and the
        // client stops twenty ticks later. A quit scheduled by run starts counting one tick later,
        // because the startup branch returns before tickQuit.
        if (quitGraceTicks < QUIT_GRACE_TICKS) {
            quitGraceTicks++;
            return;
        }
        // Cleared before writing the verdict, so the stop sequence runs only once.
        quitPending = false;
        PortVerifyHalt.writeVerdict();
        LOGGER.info("[port-verify/client] unattended run: quitting");
        minecraft.method_1592(); // stop()
    }

    /**
     * Check that a hovered {@link class_1799} reaches {@link TooltipGatherBridge}
     * exactly once, both for a plain item tooltip and for a hovered container
     * slot, and that a tooltip without a stack does not post at all.
     */
    private static void checkTooltipStackReachesBridge(class_310 minecraft, List<String> problems) {
        EventBus game = (EventBus) Buses.GAME;
        var gather = RenderTooltipEvent.GatherComponents.class;

        // These probe graphics reduce the plain tooltip call to the gather alone, so the check
        // draws nothing.
        TooltipProbeGraphics graphics = new TooltipProbeGraphics(minecraft);
        class_1799 paper = new class_1799(class_1802.field_8407);

        // An item tooltip.
        long before = game.postCount(gather);
        // The subtraction below isolates exactly the GatherComponents posts made by this call, so
        // posts from earlier frames do not matter.
        graphics.method_51446(minecraft.field_1772, paper, 0, 0);
        long afterItem = game.postCount(gather);

        // A slot hovered in a container.
        new SlotTooltipProbe(minecraft).hoverAndRender(graphics, paper);
        long afterSlot = game.postCount(gather);

        // A tooltip with no stack must not post: a previous stack must not leak into it.
        graphics.method_51437(minecraft.field_1772, List.of(class_2561.method_43470("port-verify")),
                Optional.empty(), 0, 0);
        long afterPlain = game.postCount(gather);

        // Example: counts of 5, 6, 7 and 7 give one post per stack tooltip and none for the plain
        // one, so all three tests pass. Counts of 5, 5, 6 and 6 fail only the item test.
        if (afterItem - before != 1) {
            problems.add("an item tooltip posted " + (afterItem - before) + " GatherComponents event(s),"
                    + " expected exactly 1. The stack is not reaching TooltipGatherBridge, so Filter Module"
                    + " tooltips will show their reserved blank lines and no icons. Check GuiGraphicsMixin's"
                    + " HEAD hook on renderTooltip(Font, ItemStack, int, int).");
        }
        if (afterSlot - afterItem != 1) {
            problems.add("a container-slot tooltip posted " + (afterSlot - afterItem) + " GatherComponents"
                    + " event(s), expected exactly 1. A Filter Module hovered in the player inventory or a"
                    + " chest will show its reserved blank lines and no icons (catalog D18). Check"
                    + " client.AbstractContainerScreenMixin.");
        }
        // Any post from the plain call, which has Optional.empty and no stack, counts as a leak.
        if (afterPlain != afterSlot) {
            problems.add("a tooltip with NO item posted GatherComponents, so a previous tooltip's stack"
                    + " leaked into it. The stack is not being cleared, and one item's icons will appear on"
                    + " unrelated tooltips.");
        }
    }

    /**
     * Graphics whose plain tooltip rendering only runs the tooltip gather and
     * draws nothing.
     */
    private static final class TooltipProbeGraphics extends class_332 {

        TooltipProbeGraphics(class_310 minecraft) {
            super(minecraft, minecraft.method_22940().method_23000());
        }

        @Override
        public void method_51437(class_327 font, List<class_2561> lines, Optional<class_5632> image, int x, int y)
        {
            // Only the gather runs, on a fresh empty list, so the check sees the bridge's posting
            // with no lines drawn.
            TooltipGatherBridge.gather(new ArrayList<>());
        }
    }

    /**
     * A container screen used to render the tooltip of a hovered slot.
     */
    private static final class SlotTooltipProbe extends class_476 {

        SlotTooltipProbe(class_310 minecraft) {
            // Built over the method_31548 inventory of field_1724 with id 0. The screen is never
            // opened, so field_22787 and field_22793 are assigned directly below.
            super(class_1707.method_19248(0, minecraft.field_1724.method_31548()), minecraft.field_1724.method_31548(),
                    class_2561.method_43473());
            this.field_22787 = minecraft;
            this.field_22793 = minecraft.field_1772;
        }

        /**
         * Sets field_2787 to a new slot over a one-slot class_1277, then calls method_2380; this
         * is the path the container-slot test measures.
         */
        void hoverAndRender(class_332 graphics, class_1799 stack) {
            field_2787 = new class_1735(new class_1277(new class_1799[] { stack.method_7972() }), 0, 0, 0); // hoveredSlot
            method_2380(graphics, 0, 0);
        }
    }

    /**
     * If Jade is installed, checks that McJtyLib's Jade plugin registered.
     */
    private static void checkJadeIntegration(List<String> problems) {
        if (!FabricLoader.getInstance().isModLoaded("jade")) {
            LOGGER.info("[port-verify/client] Jade is not installed - block-overlay integration not"
                    + " assertable here. Run with Jade on the classpath to exercise it.");
            return;
        }
        // The fabric.mod.json entrypoint is a string, so nothing else validates it.
        if (CompatIntegration.registered(CompatIntegration.JADE, "mcjtylib") == 0) {
            problems.add("Jade IS installed and McJtyLib's Jade plugin never ran. Every block in the"
                    + " chain will show an empty Jade tooltip, with nothing in any log. Check that"
                    + " fabric.mod.json still has a \"jade\" entrypoint naming"
                    + " mcjty.lib.compat.jade.McJtyLibJadePlugin - it is a string, so renaming or moving"
                    + " that class breaks it silently and nothing validates it.");
        }
    }

    /**
     * Checks that every menu type registered in a chain namespace has a client
     * screen. All menu types are walked, so new ones are covered without
     * editing this class.
     */
    private static void checkMenuScreens(List<String> problems) {
        // A TreeMap keeps namespaces sorted, so the problem text is stable between runs; each
        // namespace maps to its ids that lack a screen.
        Map<String, List<class_2960>> missingByMod = new TreeMap<>();
        int total = 0;
        for (class_3917<?> type : class_7923.field_41187) {
            class_2960 id = class_7923.field_41187.method_10221(type);
            // Ids in other namespaces are skipped and not counted, so menus outside the chain
            // never affect the result.
            if (id == null || !CHAIN_NAMESPACES.contains(id.method_12836())) {
                continue;
            }
            total++;
            // A menu type counts as having a screen only if class_3929.field_17409 holds it as a
            // key.
            if (!class_3929.field_17409.containsKey(type)) {
                missingByMod.computeIfAbsent(id.method_12836(), namespace -> new ArrayList<>()).add(id);
            }
        }
        // Having no chain menu types is not a failure, only a log line.
        if (total == 0) {
            LOGGER.info("[port-verify/client] no chain menu types present - nothing to check");
            return;
        }
        if (!missingByMod.isEmpty()) {
            problems.add("menu types with NO SCREEN: " + missingByMod + ". Right-clicking those blocks opens"
                    + " nothing on the client while the server opens the menu happily, so the server log is"
                    + " clean and nothing throws. On this branch screens are registered from each mod's"
                    + " FMLClientSetupEvent listener - check that the event is POSTED on that mod's OWN bus,"
                    + " because this library posting it reaches this library's listeners and nobody else's.");
            // Returns here, so the all-clear line is logged only when every counted type has a
            // screen.
            return;
        }
        LOGGER.info("[port-verify/client] all {} chain menu type(s) have a screen", total);
    }

    /**
     * Checks that every geometry loader declared by a mod that ships models for
     * it matched at least one model.
     */
    private static void checkGeometryLoaders(List<String> problems) {
        int registered = CustomModelLoadingPlugin.registeredLoaderCount();
        int expected = CustomModelLoadingPlugin.expectedLoaderCount();
        // With no declared loaders there is nothing to compare, whatever the registered count.
        if (expected == 0) {
            LOGGER.info("[port-verify/client] {} geometry loader(s) registered and none DECLARED by a"
                    + " mod that ships models for them - nothing to assert. A mod owning such models calls"
                    + " CustomModelLoadingPlugin.expectUsed() beside its registration.", registered);
            return;
        }
        List<class_2960> unused = CustomModelLoadingPlugin.unusedExpectedLoaders();
        // Only declared loaders that matched nothing are reported; registered loaders that nobody
        // declared are never checked.
        if (!unused.isEmpty()) {
            problems.add("geometry loader(s) DECLARED by a mod that ships models for them, and matched"
                    + " NO model: " + unused + ". Every block whose model names one of those renders as"
                    + " nothing at all - not a missing-texture cube, nothing - with no log line (catalog"
                    + " B14). The usual cause is the model JSON's \"loader\" value not matching the"
                    + " registered id exactly: this branch's models say forge:obj where the 1.21.1"
                    + " branch's say neoforge:obj.");
            return;
        }
        LOGGER.info("[port-verify/client] geometry loaders: {} registered, {} declared, all declared ones"
                + " matched a model", registered, expected);
    }

}
