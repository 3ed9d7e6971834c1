package mcjty.lib.fabric.block;

import javax.annotation.Nullable;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * Query whether redstone dust should attach to the given side of a block.
 * Callers that wish to query this should use
 * {@link RedstoneTools#canConnectRedstone} instead.
 */
public interface IRedstoneConnectable {

    /**
     * @param side The side that is being queried. May be {@code null}.
     * @return {@code true} if redstone wire can connect to this block.
     */
    boolean canConnectRedstone(class_2680 state, class_1922 world, class_2338 pos, @Nullable class_2350 side);
}
