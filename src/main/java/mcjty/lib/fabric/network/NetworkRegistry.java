/*
 * Provides a builder that collects a channel name, a protocol version supplier and two version
 * predicates; simpleChannel turns only the name into a SimpleChannel, and the rest is read back
 * through the query methods.
 */
package mcjty.lib.fabric.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.class_2960;

public final class NetworkRegistry {

    private NetworkRegistry() {
    }

    /** Builder mirroring the slice of {@code net.minecraftforge.network.NetworkRegistry.ChannelBuilder} we use. */
    public static final class ChannelBuilder {

        private class_2960 name;
        /**
         * Defaults are version "1.0" and predicates that accept any string, so a builder with only
         * named(...) set answers true for every version.
         */
        private Supplier<String> networkProtocolVersion = () -> "1.0";
        private Predicate<String> clientAcceptedVersions = s -> true;
        private Predicate<String> serverAcceptedVersions = s -> true;

        private ChannelBuilder() {
        }

        public static ChannelBuilder named(class_2960 name) {
            ChannelBuilder builder = new ChannelBuilder();
            builder.name = name;
            return builder;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.networkProtocolVersion = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> predicate) {
            this.clientAcceptedVersions = predicate;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> predicate) {
            this.serverAcceptedVersions = predicate;
            return this;
        }

        public SimpleChannel simpleChannel() {
            // Guards against a builder whose name was never set, or was set to null by
            // named(null).
            if (name == null) {
                throw new IllegalStateException("ChannelBuilder.simpleChannel() without named(...)");
            }
            // The constructor adds the channel to SimpleChannel's global list, so calling this
            // twice on one builder yields two channels with the same id.
            return new SimpleChannel(name);
        }

        /**
         * The configured protocol version and version predicates. The channel built by
         * {@link #simpleChannel()} does not check them.
         */
        public String protocolVersion() {
            return networkProtocolVersion.get();
        }

        public boolean acceptsClient(String version) {
            return clientAcceptedVersions.test(version);
        }

        public boolean acceptsServer(String version) {
            return serverAcceptedVersions.test(version);
        }
    }
}
