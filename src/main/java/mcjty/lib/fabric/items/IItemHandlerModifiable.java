/*
 * Item handler that also lets callers overwrite a slot's stack directly.
 */
package mcjty.lib.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1799;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, @Nonnull class_1799 stack);
}
