/*
 * Answers whether redstone attaches to a side by asking the block's own IRedstoneConnectable when
 * its block implements it, and otherwise by passing the same state and side to
 * class_2457.method_10482.
 */
package mcjty.lib.fabric.block;

import javax.annotation.Nullable;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2457;
import net.minecraft.class_2680;

/**
 * Utilities for dealing with {@link IRedstoneConnectable}.
 */
public final class RedstoneTools {

    private RedstoneTools() {
    }

    public static boolean canConnectRedstone(class_2680 state, class_1922 world, class_2338 pos, @Nullable class_2350 side) {
        // A null side is passed through unchanged on either branch.
        if (state.method_26204() instanceof IRedstoneConnectable e) {
            return e.canConnectRedstone(state, world, pos, side);
        } else {
            // Vanilla redstone wire rules
            return class_2457.method_10482(state, side);
        }
    }
}
