package mcjty.lib.compat.theoneprobe;

import javax.annotation.Nullable;

/**
 * A block that has a {@link TOPDriver} for its overlay.
 */
public interface TOPInfoProvider {

    /** The block's driver, or null when it shows nothing. */
    @Nullable
    TOPDriver getProbeDriver();
}
