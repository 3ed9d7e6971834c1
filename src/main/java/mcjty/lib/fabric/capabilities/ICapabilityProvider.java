package mcjty.lib.fabric.capabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mcjty.lib.fabric.common.util.LazyOptional;

import net.minecraft.class_2350;

/**
 * Counterpart of {@code net.minecraftforge.common.capabilities.ICapabilityProvider}:
 * answer {@code cap} for {@code side}, or return {@link LazyOptional#empty()}.
 */
public interface ICapabilityProvider {

    @Nonnull
    <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable class_2350 side);

    /**
     * The side-less form: asks with a {@code null} side.
     */
    @Nonnull
    default <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap) {
        return getCapability(cap, null);
    }
}
