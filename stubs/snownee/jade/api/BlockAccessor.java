// Stand-in for Jade (snownee.jade) API BlockAccessor (a plain class here): only what this project calls.
package snownee.jade.api;

import net.minecraft.*;

public class BlockAccessor {
    private final class_1937 level;
    private final class_1657 player;
    private final class_2680 state;
    private final class_2338 pos;
    private final class_2350 side;
    private final boolean details;
    private final class_2487 serverData;

    /**
     * Any values are stored as given, unchecked; Jade builds its accessors through its own builder
     * instead.
     */
    public BlockAccessor(class_1937 level, class_1657 player, class_2680 state, class_2338 pos, class_2350 side, boolean details, class_2487 serverData) {
        this.level = level;
        this.player = player;
        this.state = state;
        this.pos = pos;
        this.side = side;
        this.details = details;
        this.serverData = serverData;
    }

    public class_2248 getBlock() { return state.method_26204(); }
    public class_1937 getLevel() { return level; }
    public class_1657 getPlayer() { return player; }
    public class_2680 getBlockState() { return state; }
    public class_2338 getPosition() { return pos; }
    public class_2350 getSide() { return side; }
    public boolean showDetails() { return details; }
    public class_2487 getServerData() { return serverData; }
}
