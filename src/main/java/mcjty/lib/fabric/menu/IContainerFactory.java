package mcjty.lib.fabric.menu;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;

/**
 * Forge-compatible factory interface used when creating a
 * menu type from extra screen data.
 */
@FunctionalInterface
public interface IContainerFactory<T extends class_1703>
{
    T create(int windowId, class_1661 inventory, class_2540 data);
}
