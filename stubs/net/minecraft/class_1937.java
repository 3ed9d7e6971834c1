// Stand-in for Minecraft 1.20.1 Level (intermediary class_1937): only what this project calls.
package net.minecraft;

import java.util.*;

public abstract class class_1937 implements class_1936, net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean clientSide) { this.field_9236 = clientSide; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /**
     * The flags are ignored here: no neighbour updates, block entity creation or client sync
     * happen, unlike the game's setBlock.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) states.remove(pos); else states.put(pos.method_10062(), state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
        }
        return true;
    }

    /**
     * Always leaves air here, whereas the game replaces the block with the one for the fluid left
     * at the position.
     */
    public boolean method_8650(class_2338 pos, boolean isMoving) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public class_5455 method_30349() { return class_5455.field_40585; }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        blockEntities.put(be.method_11016(), be);
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    /**
     * Plays nothing in this stub.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
    }
}
