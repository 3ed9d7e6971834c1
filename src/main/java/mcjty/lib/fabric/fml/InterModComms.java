package mcjty.lib.fabric.fml;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * No-op replacement for {@code net.minecraftforge.fml.InterModComms}.
 *
 * <p>Fabric has no inter-mod message queue, so {@link #sendTo} only logs the
 * dropped message instead of delivering it.</p>
 */
public final class InterModComms {
    private static final Logger LOGGER = LogManager.getLogger("mcjtylib");

    private InterModComms() {
    }

    @SuppressWarnings("unused")
    public static <T> void sendTo(String modId, String method, Supplier<T> message) {
        LOGGER.debug("IMC to {}.{} dropped - Fabric has no inter-mod message queue, and this message's recipient has no Fabric build. See the class javadoc.", modId, method);
    }

    @SuppressWarnings("unused")
    public static <T> void sendTo(String method, Supplier<T> message) {
        sendTo("<self>", method, message);
    }
}
