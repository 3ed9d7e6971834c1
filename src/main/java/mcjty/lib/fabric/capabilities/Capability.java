package mcjty.lib.fabric.capabilities;

import javax.annotation.Nullable;

import mcjty.lib.fabric.common.util.LazyOptional;

import net.minecraft.class_2350;

/**
 * A Forge-style capability on Fabric.
 */
public class Capability<T> {

    private final String name;
    private final Class<T> type;

    Capability(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    /**
     * Always {@code true} on Fabric.
     */
    public boolean isRegistered() {
        return true;
    }

    /**
     * Given the capability the caller asked for, return the optional if it is
     * {@code this} one, empty otherwise.
     */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance) {
        return this == toCheck ? instance.cast() : LazyOptional.empty();
    }

    /**
     * Ask {@code receiver} for this capability.
     */
    public LazyOptional<T> getCapability(@Nullable Object receiver, @Nullable class_2350 side) {
        return getOwnCapability(receiver, side);
    }

    /**
     * Only the receiver's own {@link ICapabilityProvider} and the providers
     * attached to it; no Transfer API fallback.
     */
    public final LazyOptional<T> getOwnCapability(@Nullable Object receiver, @Nullable class_2350 side) {
        if (receiver instanceof ICapabilityProvider provider) {
            LazyOptional<T> own = provider.getCapability(this, side);
            if (own.isPresent()) {
                return own;
            }
        }
        // Providers attached through CapabilityAttachments
        for (ICapabilityProvider attached : CapabilityAttachments.providersFor(receiver)) {
            LazyOptional<T> result = attached.getCapability(this, side);
            if (result.isPresent()) {
                return result;
            }
        }
        return LazyOptional.empty();
    }

    public LazyOptional<T> getCapability(@Nullable Object receiver) {
        return getCapability(receiver, null);
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
