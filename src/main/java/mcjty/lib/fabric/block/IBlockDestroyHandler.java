package mcjty.lib.fabric.block;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;

/**
 * Lets a block react to being destroyed by a player.
 */
public interface IBlockDestroyHandler {

    /**
     * Called when a player destroys this block.
     *
     * @param willHarvest whether the block will be harvested
     */
    boolean onDestroyedByPlayer(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, boolean willHarvest, class_3610 fluid);
}
