// Stand-in for Minecraft 1.20.1 RenderType (intermediary class_1921): only what this project calls.
package net.minecraft;

import java.util.List;

/**
 * Render types here are bare names with no vertex format, buffer size or render state, unlike the
 * game's, which carry all three.
 */
public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid"), CUTOUT_MIPPED = new class_1921("cutout_mipped"),
            CUTOUT = new class_1921("cutout"), TRANSLUCENT = new class_1921("translucent"), TRIPWIRE = new class_1921("tripwire");
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23577() {
        return SOLID;
    }

    public static class_1921 method_23579() {
        return CUTOUT_MIPPED;
    }

    public static class_1921 method_23581() {
        return CUTOUT;
    }

    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    public static List<class_1921> method_22720() {
        return List.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE);
    }

    @Override
    public String toString() {
        return name;
    }
}
