// Stand-in for Minecraft 1.20.1 LocalPlayer (intermediary class_746): only what this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    /**
     * Fixed false; the game checks the current game mode.
     */
    @Override
    public boolean method_7325() {
        return false;
    }

    @Override
    public boolean method_7337() {
        return false;
    }

    @Override
    public void method_43496(class_2561 message) {
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }
}
