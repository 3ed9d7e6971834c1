/*
 * Opens a menu for a server player by wrapping a class_3908 in an ExtendedScreenHandlerFactory
 * that writes extra bytes into the opening packet. All three overloads end in the Consumer form:
 * the plain one writes nothing, and the position one writes a single class_2338.
 */
package mcjty.lib.fabric.network;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

/**
 * Stand-in for Forge's {@code NetworkHooks.openScreen}: opens a menu for a player and
 * writes optional extra data, such as a block position, into the opening packet.
 */
public final class NetworkHooks {

    private NetworkHooks() {
    }

    public static void openScreen(class_3222 player, class_3908 provider) {
        // Writes nothing, but still goes through the extended factory, so menus opened either way
        // take the same path.
        openScreen(player, provider, buf -> {
        });
    }

    public static void openScreen(class_3222 player, class_3908 provider, class_2338 pos) {
        openScreen(player, provider, buf -> buf.method_10807(pos));
    }

    public static void openScreen(class_3222 player, class_3908 provider, Consumer<class_2540> extraDataWriter) {
        player.method_17355(new ExtraDataProvider(provider, extraDataWriter));
    }

    /**
     * Hands menu creation and the title to the wrapped provider, adding only the extra-data
     * writer.
     */
    private record ExtraDataProvider(class_3908 delegate, Consumer<class_2540> writer)
            implements ExtendedScreenHandlerFactory {
        @Override
        public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
            writer.accept(buf);
        }

        @Nullable
        @Override
        public class_1703 createMenu(int windowId, class_1661 inventory, class_1657 player) {
            return delegate.createMenu(windowId, inventory, player);
        }

        @Override
        public class_2561 method_5476() {
            // The menu title comes from the wrapped provider unchanged.
            return delegate.method_5476();
        }
    }
}
