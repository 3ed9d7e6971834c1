/*
 * Runs launcher.ExampleLauncher in separate JVMs with port verification and halting switched on,
 * then reads the verdict file each run writes and checks its fixed line layout. The first test
 * starts two runs at once. One gets a classpath without the stubs/mods entries. The other keeps
 * those entries and also sets mcjtylib.autoJoin. The test then waits on each run in turn. The
 * second test drives PortVerifyHalt inside this JVM through the resultFile system property, which
 * it sets before recording and clears afterwards. Verdict lines are read by index: 0 result, 2
 * problem count, 3 phases, 4 skipped, then PROBLEM lines.
 */
package mcjty.lib.fabric;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class PortVerificationTest {
    /** The launcher in its own process, with or without the stand-in Jade, JEI and Patchouli on its classpath. */
    static Process launch(Path dir, String name, boolean standInMods, String... extra) throws Exception {
        // Rebuilds the current test classpath; when standInMods is false, every entry whose path
        // contains "stubs" + separator + "mods" is dropped, so the child JVM starts without those
        // jars.
        String classpath = String.join(File.pathSeparator, Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(e -> standInMods || !e.contains("stubs" + File.separator + "mods")).toList());
        // The child uses the same java binary as this JVM; the result file and the .log file share
        // the given name, so verdict() and the log checks find both in dir.
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, "-Dmcjtylib.verifyPort=true",
                "-Dmcjtylib.verifyPort.halt=true", "-Dmcjtylib.verifyPort.resultFile=" + dir.resolve(name)));
        // Extra options go before the main class name, since anything after it would reach the
        // launcher as a program argument instead of a JVM option.
        cmd.addAll(List.of(extra));
        cmd.add("launcher.ExampleLauncher");
        // stdout and stderr both end up in name.log inside dir, which is also the child's working
        // directory.
        return new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve(name + ".log").toFile()).start();
    }

    /**
     * Blocks until the process exits; a non-zero exit code fails with a pointer to the log,
     * otherwise the verdict file's lines are returned.
     */
    static List<String> verdict(Path dir, String name, Process p) throws Exception {
        assertEquals(0, p.waitFor(), () -> name + " run failed, see " + dir.resolve(name + ".log"));
        return Files.readAllLines(dir.resolve(name));
    }

    @Test
    void haltedRunsWriteTheVerdict() throws Exception {
        Path dir = Files.createTempDirectory("portverify");
        // Both processes start before either is awaited, so the two runs overlap; each writes
        // under its own file name in the shared temp dir.
        Process plain = launch(dir, "plain.txt", false), joined = launch(dir, "joined.txt", true, "-Dmcjtylib.autoJoin=x");

        List<String> v = verdict(dir, "plain.txt", plain);
        // Without the stubs/mods jars the run reaches no join or in-world phase and reports
        // problems, among them the three mixins and the loot table checked below.
        assertEquals("RESULT: PROBLEMS", v.get(0));
        assertEquals("phases: mcjtylib:startup,mcjtylib:join,mcjtylib:client-startup", v.get(3));
        assertTrue(v.get(4).startsWith("skipped: join, in-world, JEI"), v.get(4));
        for (String mixin : List.of("RedStoneWireBlockMixin", "LevelMixin", "EntityMixin"))
            assertTrue(v.stream().anyMatch(l -> l.startsWith("PROBLEM: mcjtylib:startup: " + mixin + " did NOT apply")), mixin);
        assertTrue(v.stream().anyMatch(l -> l.contains("1 of 1 chaintest block loot table(s) ship in the jar and did NOT LOAD")));
        // The count line must equal the number of PROBLEM lines in the same file, whatever
        // problems the run found.
        assertEquals("problems: " + v.stream().filter(l -> l.startsWith("PROBLEM: ")).count(), v.get(2));
        // The missing-Jade message is looked for in the process log, not in the verdict.
        assertTrue(Files.readString(dir.resolve("plain.txt.log")).contains("Jade is not installed"));

        List<String> w = verdict(dir, "joined.txt", joined);
        // With autoJoin set and the jars present, the in-world phase follows client-startup and
        // nothing is skipped.
        assertTrue(w.get(3).endsWith(",mcjtylib:client-startup,mcjtylib:in-world"), w.get(3));
        assertTrue(w.get(4).startsWith("skipped: nothing"), w.get(4));
        assertTrue(w.stream().noneMatch(l -> l.contains("NEVER POSTED")), "render stages bridged in the world");
        assertTrue(w.stream().noneMatch(l -> l.contains("IS installed")), "the hosts started the Jade and JEI plugins");
        // Takes the first log line listing optional-mod integrations; orElseThrow fails the test
        // if the run never printed one.
        String integrations = Files.readAllLines(dir.resolve("joined.txt.log")).stream()
                .filter(l -> l.contains("optional-mod integrations:")).findFirst().orElseThrow();
        assertTrue(integrations.contains("jade/mcjtylib=1") && integrations.contains("jei/mcjtylib=1"), integrations);
        // The files go first because Files.delete fails on a non-empty directory.
        for (File f : dir.toFile().listFiles()) f.delete();
        Files.delete(dir);
    }

    @Test
    void serverOnlyVerdictSaysWhatWasNotExercised() throws Exception {
        Path file = Files.createTempFile("verdict", ".txt");
        // The verdict is written to the path in this property, so it is set before writeVerdict
        // and cleared in finally to keep it from leaking into other tests.
        System.setProperty("mcjtylib.verifyPort.resultFile", file.toString());
        try {
            // Records only the startup phase with one problem, so the skipped line must name join
            // and in-world with a reason beginning "(no player".
            PortVerifyHalt.record("mcjtylib:startup", 2, List.of("broken"));
            PortVerifyHalt.writeVerdict();
            List<String> v = Files.readAllLines(file);
            assertEquals(List.of("RESULT: PROBLEMS", "phases: mcjtylib:startup", "PROBLEM: mcjtylib:startup: broken"),
                    List.of(v.get(0), v.get(3), v.get(5)));
            assertTrue(v.get(4).startsWith("skipped: join, in-world (no player"), v.get(4));
        } finally {
            System.clearProperty("mcjtylib.verifyPort.resultFile");
            Files.delete(file);
        }
    }
}
