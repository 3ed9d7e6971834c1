package mcjty.lib.fabric.server;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Makes the fake players that machines act as, one per level and profile, and drops them
 * when the server stops.
 */
public final class FakePlayerFactory {

    private record Key(class_3218 level, GameProfile profile) {
    }

    private static final Map<Key, class_3222> FAKE_PLAYERS = new ConcurrentHashMap<>();

    private FakePlayerFactory() {
    }

    public static void init() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> FAKE_PLAYERS.clear());
    }

    /** The fake player for {@code profile} in {@code level}, made on first request. */
    public static class_3222 get(class_3218 level, GameProfile profile) {
        return FAKE_PLAYERS.computeIfAbsent(new Key(level, profile),
                key -> new class_3222(level.method_8503(), level, profile));
    }
}
