/*
 * Runs optional self-checks of the port and records what they find, enabled by a system property.
 * When enabled, register adds two callbacks: a fixed set of checks when the server has started,
 * and a single check for each player who joins. Each check adds a message to a problem list, and
 * report hands the list to PortVerifyHalt.record under a phase key, then logs the counts and every
 * problem. The startup checks look for methods by name through reflection and count registered
 * messages and repeated channel ids. They also rebuild every creative tab and roll every block
 * loot table in the chain's namespaces.
 */
package mcjty.lib.fabric;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import mcjty.lib.McJtyLib;
import mcjty.lib.fabric.capabilities.CapabilityAttachments;
import mcjty.lib.fabric.capabilities.CapabilityManager;
import mcjty.lib.fabric.network.SimpleChannel;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1761;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2457;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_52;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Optional checks that the Fabric port actually wired up its mixins, networking, creative tabs,
 * block loot tables and player capabilities.
 *
 * <p>Off by default; {@code -Dmcjtylib.verifyPort=true} runs the startup checks once the server
 * has started and a check on every player join. Findings are logged and recorded with
 * {@link PortVerifyHalt}.
 */
public final class PortVerification {

    private static final Logger LOGGER = LogManager.getLogger();

    private static final String PROPERTY = "mcjtylib.verifyPort";

    private PortVerification() {
    }

    public static boolean enabled() {
        // Boolean.getBoolean is true only when the property is set to "true", ignoring case, so an
        // unset or misspelt value leaves every check off.
        return Boolean.getBoolean(PROPERTY);
    }

    public static void register() {
        if (!enabled()) return;

        // Fired once per boot, after the data packs are loaded.
        ServerLifecycleEvents.SERVER_STARTED.register(PortVerification::runStartupChecks);

        // The player from the connection handler is checked once per join, so a player who
        // reconnects is checked again.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> verifyJoin(handler.field_14140));
    }

    private static void runStartupChecks(MinecraftServer server) {
        // checks counts check groups, not individual findings: this method reaches 6, however many
        // problems each group adds.
        var problems = new java.util.ArrayList<String>();
        int checks = 0;

        // -- mixin application -------------------------------------------------------------

        checks++;
        // The mixin checks only test that a method with the given name suffix exists on the class,
        // not that it is ever called.
        if (!hasInjectedMethod(class_2457.class, "mcjtylib$connectToModBlocks")) {
            problems.add("RedStoneWireBlockMixin did NOT apply: mcjtylib$connectToModBlocks is absent from RedStoneWireBlock. Redstone dust will refuse to connect to every IRedstoneConnectable block, silently.");
        }
        checks++;
        if (!hasInjectedMethod(class_1937.class, "mcjtylib$onDestroyedByPlayer")) {
            problems.add("LevelMixin did NOT apply: mcjtylib$onDestroyedByPlayer is absent from Level. A block that keeps itself alive when broken (XNet's facaded connectors) will be destroyed along with its facade, silently deleting a node out of the middle of a player's network.");
        }
        checks++;
        if (!hasInjectedMethod(class_1297.class, "mcjtylib$attachCapabilities")) {
            problems.add("EntityMixin did NOT apply: mcjtylib$attachCapabilities is absent from Entity. AttachCapabilitiesEvent is then never posted, so no player ever receives PreferencesProperties and every preference silently falls back to its default.");
        }

        // -- networking --------------------------------------------------------------------

        checks++;
        // The channel count is only logged; only a total of zero messages is treated as a problem.
        int channels = SimpleChannel.channelCount();
        int messages = SimpleChannel.totalMessageCount();
        if (messages == 0) {
            problems.add("no network messages registered on any channel - every packet in the mod encodes, sends, arrives and is discarded with nothing in any log (catalog H9).");
        }

        // -- creative tabs -----------------------------------------------------------------

        checks++;
        // The two helpers below may each add several problems but each counts as one check.
        creativeTabProblems(server, problems);

        // -- block loot tables -------------------------------------------------------------

        checks++;
        lootTableProblems(server, problems);

        LOGGER.info("[port-verify] channels={} messages={} capabilities={}", channels, messages, CapabilityManager.count());

        // -- event listener registration -----------------------------------------------------
        //
        // A channel id registered more than once means its messages were registered more than once.

        List<class_2960> duplicates = SimpleChannel.duplicateChannelIds();
        // The duplicate channel id check can add a problem without raising the checks count.
        if (!duplicates.isEmpty()) {
            problems.add("these channel ids exist more than once: "
                    + duplicates
                    + ". Networking.registerMessages ran more than once for that mod, which means a common-setup listener is registered more than once - see ParallelDispatchEvent and scripts/check-event-hierarchy.py.");
        }

        // The problem list is passed to report under the "startup" phase, so PortVerifyHalt
        // receives "mcjtylib:startup".
        report("startup", checks, problems);
    }

    private static void verifyJoin(class_3222 player) {
        var problems = new java.util.ArrayList<String>();
        // A join runs exactly one check, so its report always shows 1 check and 0 or 1 problem.
        int checks = 1;

        // Passes only when the lookup returns a present Optional for the joining player.
        if (!McJtyLib.getPreferencesProperties(player).isPresent()) {
            problems.add("player " + player.method_7334().getName() + " joined WITHOUT PreferencesProperties attached. The capability lookup that every preference read goes through answers empty, so GUI style and buff positions fall back to defaults and every change a player makes is discarded. Nothing logs this.");
        }

        // Logs the running attachment count on every join, whatever the check finds.
        LOGGER.info("[port-verify] join: attachments made so far={}", CapabilityAttachments.attachCount());

        report("join", checks, problems);
    }

    private static void report(String phase, int checks, List<String> problems) {
        // The findings are recorded before anything is logged, so the record holds them even if
        // logging fails.
        PortVerifyHalt.record("mcjtylib:" + phase, checks, problems);
        LOGGER.info("[port-verify] {}: {} check(s) run, {} problem(s)", phase, checks, problems.size());
        for (String problem : problems) {
            LOGGER.error("[port-verify] PROBLEM: {}", problem);
        }
        // The OK line appears only when no problem was found; otherwise each problem is logged at
        // error level.
        if (problems.isEmpty()) {
            LOGGER.info("[port-verify] {}: OK", phase);
        }
    }

    // -- checks --------------------------------------------------------------------------

    /** Namespaces belonging to this port's chain. */
    private static final Set<String> CHAIN_NAMESPACES = ChainNamespaces.get();

    /**
     * Builds a single parameter object from two server values and true, and reuses it for every
     * tab built below.
     */
    private static void creativeTabProblems(MinecraftServer server, List<String> problems) {
        var params = new class_1761.class_8128(
                server.method_27728().method_45560(),
                true,
                server.method_30611()
        );
        int examined = 0;
        // Tabs with no id or with an id outside the chain's namespaces are skipped and not counted
        // in examined.
        for (class_1761 tab : class_7923.field_44687) {
            class_2960 id = class_7923.field_44687.method_10221(tab);
            if (id == null || !CHAIN_NAMESPACES.contains(id.method_12836())) continue;
            examined++;

            // A tab that throws while building gets one problem and skips the empty check, so each
            // tab adds at most one problem.
            try {
                tab.method_47306(params);
            } catch (RuntimeException e) {
                problems.add("creative tab " + id + " THROWS while building its contents (" + e.getMessage()
                        + "): it is EMPTY in the creative inventory and in JEI, and the only other trace is one client-side ERROR line. Two tab entries expanding to the same stack is the known cause.");
                continue;
            }
            if (tab.method_47313().isEmpty()) {
                problems.add("creative tab " + id + " built with NO items - populateTab was never fed, or every item was filtered out.");
            }
        }
        LOGGER.info("[port-verify] creative tabs built: {} (of this chain)", examined);

        // Zero examined tabs is treated as a problem of its own, even though the loop added
        // nothing.
        if (examined == 0) {
            problems.add("no creative tab of this chain is registered - the tab registration itself is broken.");
        }
    }

    /**
     * For each namespace in the chain, every block loot table file in the loaded resources is
     * looked up. A table that looked up as field_948 goes to missing. A table the block itself
     * points at is rolled once, and one that drops nothing goes to dropless.
     */
    private static void lootTableProblems(MinecraftServer server, List<String> problems) {
        class_3300 resources = server.method_34864();
        class_3218 level = server.method_30002();
        int rolled = 0;

        for (String namespace : CHAIN_NAMESPACES) {
            var files = resources.method_14488(
                    "loot_tables/blocks",
                    id -> id.method_12836().equals(namespace) && id.method_12832().endsWith(".json")
            );
            var missing = new java.util.ArrayList<String>();
            var dropless = new java.util.ArrayList<String>();
            for (var entry : files.entrySet()) {
                // "loot_tables/blocks/<block>.json" -> "blocks/<block>", the id the table is registered under.
                String path = entry.getKey().method_12832();
                // For example "loot_tables/blocks/foo.json" is 27 characters; substring(12, 22)
                // gives "blocks/foo".
                String name = path.substring("loot_tables/".length(), path.length() - ".json".length());
                class_2960 tableId = new class_2960(namespace, name);

                class_52 table = server.method_3857().getLootTable(tableId);
                // Compared by identity with class_52.field_948; such a table goes to missing and
                // is never rolled.
                if (table == class_52.field_948) {
                    missing.add(name);
                    continue;
                }

                // "blocks/foo" becomes the block id "foo" in the same namespace. A file with no
                // matching block, or a block that names a different table through method_26162, is
                // neither rolled nor reported.
                Optional<class_2248> block = class_7923.field_41175.method_17966(new class_2960(namespace, name.substring("blocks/".length())));
                if (block.isEmpty() || !block.get().method_26162().equals(tableId)) continue;

                // Roll the block's own table from its default state, with no tool.
                rolled++;
                // The drops come from the default state at field_10980 with null as the fourth
                // argument, so a table whose entries need some other state or input counts as
                // dropless.
                var drops = class_2248.method_9562(block.get().method_9564(), level, class_2338.field_10980, null);
                if (drops.isEmpty()) {
                    dropless.add(name);
                }
            }

            // A namespace with no table files writes no summary line.
            if (!files.isEmpty()) {
                LOGGER.info("[port-verify] {} block loot tables: {} shipped, {} missing, {} drop nothing",
                        namespace, files.size(), missing.size(), dropless.size());
            }
            if (!missing.isEmpty()) {
                // At most five names are quoted: with 8 missing, subList(0, 5) lists the first
                // five in map order.
                problems.add(missing.size() + " of " + files.size() + " " + namespace
                        + " block loot table(s) ship in the jar and did NOT LOAD - those blocks break and drop nothing. The data-load log names the parse error for each (catalog A21 on 26.3). First: " + missing.subList(0, Math.min(5, missing.size())));
            }
            if (!dropless.isEmpty()) {
                problems.add(dropless.size() + " " + namespace
                        + " block loot table(s) loaded but DROP NOTHING from the block's default state with no tool - a condition or roll count the conversion got wrong. First: " + dropless.subList(0, Math.min(5, dropless.size())));
            }
        }

        LOGGER.info("[port-verify] block loot tables rolled: {} (of this chain)", rolled);
    }

    /** Whether {@code target} has a method whose name ends in {@code name}. */
    private static boolean hasInjectedMethod(Class<?> target, String name) {
        // getDeclaredMethods covers only methods declared on target itself, not inherited ones.
        // endsWith lets a method match whatever prefix comes before the given name.
        for (Method method : target.getDeclaredMethods()) {
            if (method.getName().endsWith(name)) return true;
        }
        return false;
    }
}
