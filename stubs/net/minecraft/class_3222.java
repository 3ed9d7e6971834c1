// Stand-in for Minecraft 1.20.1 ServerPlayer (intermediary class_3222): only what this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);
    public class_3244 field_13987;
    private int containerCounter;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
    }

    public boolean method_7336(class_1934 type) { return field_13974.method_30118(type); }

    @Override public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }
    @Override public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }

    /**
     * Goes to the local client player, if any, rather than over a connection as in the game; with
     * no client player the message is dropped.
     */
    @Override
    public void method_43496(class_2561 message) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null) client.field_1724.method_43496(message);
    }

    /**
     * No open menu is closed and no packet is sent here; extended opening data goes straight into
     * a client-side menu for the local player.
     */
    public OptionalInt method_17355(class_3908 provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, method_31548(), this);
        if (menu == null) return OptionalInt.empty();
        field_7512 = menu;
        if (provider instanceof ExtendedScreenHandlerFactory factory && menu.method_17358() instanceof ExtendedScreenHandlerType<?> type) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            factory.writeScreenOpeningData(this, buf);
            class_310 client = class_310.method_1551();
            class_1657 receiver = client != null && client.field_1724 != null ? client.field_1724 : this;
            class_1703 clientMenu = type.create(containerCounter, receiver.method_31548(), buf);
            if (receiver != this) receiver.field_7512 = clientMenu;
        }
        return OptionalInt.of(containerCounter);
    }
}
