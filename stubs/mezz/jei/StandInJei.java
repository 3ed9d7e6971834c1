// Stand-in for the JEI mod's own start (its client entrypoint, named by stubs/mods/jei): each time the player's world
// starts it creates every mod's "jei_mod_plugin" entrypoint and calls registerGuiHandlers, as JEI does. Runs only with
// JEI loaded.
package mezz.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;

public class StandInJei implements ClientModInitializer {
    public static IGuiHandlerRegistration guiHandlers;

    @Override
    public void onInitializeClient() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            guiHandlers = new IGuiHandlerRegistration();
            FabricLoader.getInstance().getEntrypoints("jei_mod_plugin", IModPlugin.class)
                    .forEach(plugin -> plugin.registerGuiHandlers(guiHandlers));
        });
    }
}
