package mcjty.lib.varia;

import javax.annotation.Nullable;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Client lookups that can be called from common code. On a dedicated server they answer
 * nothing, and no client class is loaded.
 */
public class SafeClientTools {

    /** The client's player, or null on a dedicated server or when no world is loaded. */
    @Nullable
    public static class_1657 getClientPlayer() {
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            return null;
        }
        return Client.player();
    }

    /** Only loaded on the client. */
    private static final class Client {
        static class_1657 player() {
            return class_310.method_1551().field_1724;
        }
    }
}
