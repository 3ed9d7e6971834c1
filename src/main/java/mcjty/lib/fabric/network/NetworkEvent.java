package mcjty.lib.fabric.network;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.class_3222;

/**
 * The subset of Forge's {@code NetworkEvent} that mcjtylib uses.
 */
public final class NetworkEvent {

    private NetworkEvent() {
    }

    /**
     * Forge's {@code NetworkEvent.Context}.
     */
    public static final class Context {

        @Nullable
        private final class_3222 sender;
        private final Consumer<Runnable> scheduler;
        private boolean packetHandled;

        public Context(@Nullable class_3222 sender, Consumer<Runnable> scheduler) {
            this.sender = sender;
            this.scheduler = scheduler;
        }

        /** Null for a packet that arrived on the client. */
        @Nullable
        public class_3222 getSender() {
            return sender;
        }

        /** Hands the work to the receiving side's scheduler, which runs it on its main thread. */
        public void enqueueWork(Runnable runnable) {
            scheduler.accept(runnable);
        }

        /**
         * Only records the flag; the dispatching code does not read it.
         */
        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        public boolean isPacketHandled() {
            return packetHandled;
        }
    }
}
