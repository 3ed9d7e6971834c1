package mcjty.lib.fabric.common.util;

import net.minecraft.class_2520;

/**
 * An object that persists itself to an NBT tag, typed to its tag kind.
 */
public interface INBTSerializable<T extends class_2520> {

    T serializeNBT();

    void deserializeNBT(T tag);
}
