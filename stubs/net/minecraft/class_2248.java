// Stand-in for Minecraft 1.20.1 Block (intermediary class_2248): only what this project calls.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    @Override
    public class_1792 method_8389() {
        for (class_1792 item : class_7923.field_41178) if (item instanceof class_1747 b && b.method_7711() == this) return item;
        return class_1802.field_8162;
    }

    public class_2680 method_9564() { return defaultState; }

    public class_2960 method_26162() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return new class_2960(id.method_12836(), "blocks/" + id.method_12832());
    }

    /**
     * Only the level reaches the loot table here; the game also passes position, tool and block
     * entity into the loot context.
     */
    public static List<class_1799> method_9562(class_2680 state, class_3218 level, class_2338 pos, class_2586 blockEntity) {
        return level.method_8503().method_3857().getLootTable(state.method_26204().method_26162()).method_51878(level);
    }
}
