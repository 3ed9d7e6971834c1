// Stand-in for Minecraft 1.20.1 ServerPlayerGameMode (intermediary class_3225): only what this project calls.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3225 {
    protected final class_3222 field_14008;
    private class_1934 gameType = class_1934.field_9215;

    public class_3225(class_3222 player) { this.field_14008 = player; }

    public class_1934 method_14257() { return gameType; }

    public boolean method_30118(class_1934 type) {
        if (type == gameType) return false;
        gameType = type;
        return true;
    }

    public boolean method_14266(class_2338 pos) {
        class_1937 level = field_14008.method_37908();
        class_2680 state = level.method_8320(pos);
        // Unlike the game with Fabric, AFTER and CANCELED never fire and nothing drops.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, field_14008, pos, state, level.method_8321(pos))) return false;
        return level.method_8650(pos, false);
    }
}
