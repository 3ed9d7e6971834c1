package mcjty.lib.setup;

/**
 * What the library learns about the other mods during setup.
 */
public class ModSetup {

    /** True when Patchouli is among the loaded mods; set at common setup. */
    public static boolean patchouli = false;
}
