/*
 * Fluid handler for an item that also gives back its container stack.
 */
package mcjty.lib.fabric.fluids.capability;

import net.minecraft.class_1799;

public interface IFluidHandlerItem extends IFluidHandler {
    class_1799 getContainer();
}
