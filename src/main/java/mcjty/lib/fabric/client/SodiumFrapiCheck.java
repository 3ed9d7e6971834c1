package mcjty.lib.fabric.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;
import net.minecraft.class_124;
import net.minecraft.class_2561;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Warns when Sodium before 0.6 is installed without Indium. Such Sodium
 * versions do not support the Fabric Rendering API, so blocks with dynamic
 * models are not drawn. The warning is logged right away and sent as a chat
 * message once, on the first world join.
 */
@Environment(EnvType.CLIENT)
public final class SodiumFrapiCheck {

    private static final Logger LOGGER = LogManager.getLogger();

    private SodiumFrapiCheck() {
    }

    public static void register() {
        Optional<ModContainer> sodium = FabricLoader.getInstance().getModContainer("sodium");
        if (sodium.isEmpty()) {
            return;
        }
        if (FabricLoader.getInstance().isModLoaded("indium")) {
            return;
        }
        boolean needsIndium;
        try {
            needsIndium = VersionPredicate.parse("<0.6.0-").test(sodium.get().getMetadata().getVersion());
        } catch (VersionParsingException e) {
            return;
        }
        if (!needsIndium) {
            return;
        }
        final String version = sodium.get().getMetadata().getVersion().getFriendlyString();
        LOGGER.error("[McJtyLib] Sodium {} is installed WITHOUT Indium. Sodium before 0.6 does not support the Fabric Rendering API, so blocks with dynamic models (XNet cables and connectors, RFTools power cells, RFTools tanks) will be INVISIBLE. Install Indium (https://modrinth.com/mod/indium).",
                version);
        // The chat message can only be sent once a player exists, so it waits for the first join.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (told) return;
            told = true;
            client.execute(() -> {
                if (client.field_1724 != null) {
                    client.field_1724.method_43496(
                            class_2561.method_43470(
                                            "[McJtyLib] Sodium " + version + " without Indium: XNet cables, "
                                                    + "RFTools power cells and tanks will be invisible. Install "
                                                    + "Indium to fix it.")
                                    .method_27692(class_124.field_1061));
                }
            });
        });
    }

    private static boolean told = false;
}
