package mcjty.lib.fabric.client.event;

import mcjty.lib.fabric.eventbus.Event;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

/**
 * Fabric-side replacement for NeoForge's {@code RegisterKeyMappingsEvent}.
 * Thin wrapper around {@link KeyBindingHelper} so listener bodies look
 * identical to NeoForge's {@code event.register(mapping)} pattern.
 */
public class RegisterKeyMappingsEvent extends Event {

    public void register(class_304 mapping) {
        KeyBindingHelper.registerKeyBinding(mapping);
    }
}
