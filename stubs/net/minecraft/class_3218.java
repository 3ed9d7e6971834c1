// Stand-in for Minecraft 1.20.1 ServerLevel (intermediary class_3218): only what this project calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }
    @Override public class_5455 method_30349() { return server.method_30611(); }
    public Iterable<class_1297> method_27909() { return entities; }
}
