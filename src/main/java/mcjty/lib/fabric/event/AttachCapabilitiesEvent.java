package mcjty.lib.fabric.event;

import mcjty.lib.fabric.capabilities.CapabilityAttachments;
import mcjty.lib.fabric.capabilities.ICapabilityProvider;
import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_2960;

/**
 * Posted on the game bus for every new object that can carry capabilities (each new entity);
 * listeners attach their {@link ICapabilityProvider}s to it with {@link #addCapability}.
 */
public class AttachCapabilitiesEvent extends Event {

    private final Object object;

    public AttachCapabilitiesEvent(Object object) {
        this.object = object;
    }

    /** The new object. */
    public Object getObject() {
        return object;
    }

    /** Attach {@code provider} to the object under {@code id}, through {@link CapabilityAttachments}. */
    public void addCapability(class_2960 id, ICapabilityProvider provider) {
        CapabilityAttachments.attach(object, id, provider);
    }
}
