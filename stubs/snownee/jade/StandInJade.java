// Stand-in for the Jade mod's own start (its client entrypoint, named by stubs/mods/jade): at client start it creates
// every mod's "jade" entrypoint and calls register, then registerClient, as Jade does. Runs only with Jade loaded.
package snownee.jade;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

public class StandInJade implements ClientModInitializer {
    public static final IWailaCommonRegistration COMMON = new IWailaCommonRegistration();
    public static final IWailaClientRegistration CLIENT = new IWailaClientRegistration();

    @Override
    public void onInitializeClient() {
        for (IWailaPlugin plugin : FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin.class)) {
            plugin.register(COMMON);
            plugin.registerClient(CLIENT);
        }
    }
}
