// Stand-in for Minecraft 1.20.1 Fluids (intermediary class_3612): only what this project calls.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = register("empty");
    public static final class_3611 field_15910 = register("water");
    public static final class_3611 field_15908 = register("lava");

    private static class_3611 register(String name) {
        return class_2378.method_10230(class_7923.field_41173, new class_2960(name), new class_3611() { });
    }
}
