package mcjty.lib;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mcjty.lib.fabric.capabilities.Capability;
import mcjty.lib.fabric.capabilities.CapabilityManager;
import mcjty.lib.fabric.capabilities.CapabilityToken;
import mcjty.lib.fabric.capabilities.ICapabilityProvider;
import mcjty.lib.fabric.common.util.LazyOptional;
import mcjty.lib.fabric.event.AttachCapabilitiesEvent;
import mcjty.lib.fabric.eventbus.Buses;
import mcjty.lib.fabric.eventbus.IEventBus;
import mcjty.lib.fabric.eventbus.lifecycle.FMLCommonSetupEvent;
import mcjty.lib.preferences.PreferencesProperties;
import mcjty.lib.setup.ModSetup;
import mcjty.lib.setup.Registration;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2350;
import net.minecraft.class_2960;

/**
 * The library's own setup: its registrations, its view of the loaded mods and the
 * per-player {@link PreferencesProperties}.
 */
public class McJtyLib {

    public static final String MODID = "mcjtylib";

    private static final Capability<PreferencesProperties> PREFERENCES_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Registers the recipe serializer, sets {@link ModSetup#patchouli} at common setup and
     * gives every player its {@link PreferencesProperties}.
     */
    public static void init(IEventBus bus) {
        Registration.register();
        bus.addListener(FMLCommonSetupEvent.class, event ->
                ModSetup.patchouli = FabricLoader.getInstance().isModLoaded("patchouli"));
        Buses.GAME.addListener(AttachCapabilitiesEvent.class, McJtyLib::onAttachCapabilities);
    }

    /**
     * The client side of the library needs no setup of its own: its bridges are registered by
     * the client entrypoint.
     */
    public static void initClient(IEventBus bus) {
    }

    private static void onAttachCapabilities(AttachCapabilitiesEvent event) {
        if (event.getObject() instanceof class_1657) {
            LazyOptional<PreferencesProperties> properties = LazyOptional.of(PreferencesProperties::new);
            event.addCapability(new class_2960(MODID, "preferences"), new ICapabilityProvider() {
                @Nonnull
                @Override
                public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable class_2350 side) {
                    return cap == PREFERENCES_CAPABILITY ? properties.cast() : LazyOptional.empty();
                }
            });
        }
    }

    /** The player's {@link PreferencesProperties}, empty when none was attached. */
    public static LazyOptional<PreferencesProperties> getPreferencesProperties(class_1657 player) {
        return PREFERENCES_CAPABILITY.getCapability(player);
    }
}
