/*
 * Lets listeners register color providers with NeoForge-style calls. Nothing is kept on the event
 * object, so a provider is registered as soon as register runs, and the event can be dropped after
 * posting.
 */
package mcjty.lib.fabric.client.event;

import mcjty.lib.fabric.eventbus.Event;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_322;
import net.minecraft.class_326;

/**
 * Fabric-side replacements for NeoForge's {@code RegisterColorHandlersEvent}
 * subclasses. Each register call goes straight to
 * {@link ColorProviderRegistry}.
 */
public class RegisterColorHandlersEvent extends Event {

    /**
     * Block and Item differ only in the registry they feed and the element type they accept; one
     * provider covers all the elements passed.
     */
    public static class Block extends RegisterColorHandlersEvent {
        public void register(class_322 color, class_2248... blocks) {
            ColorProviderRegistry.BLOCK.register(color, blocks);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        public void register(class_326 color, class_1935... items) {
            ColorProviderRegistry.ITEM.register(color, items);
        }
    }
}
