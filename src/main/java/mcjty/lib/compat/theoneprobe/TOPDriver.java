package mcjty.lib.compat.theoneprobe;

import mcjty.lib.compat.probe.ProbeInfoBuilder;
import mcjty.lib.compat.probe.ProbeMode;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * Writes the overlay lines for a block that a player looks at.
 */
public interface TOPDriver {

    void addProbeInfo(ProbeMode mode, ProbeInfoBuilder builder, class_1657 player, class_1937 level,
                      class_2680 state, class_2338 pos, class_2350 side);
}
