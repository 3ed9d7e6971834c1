/*
 * Cannot be instantiated. create turns an IContainerFactory into Fabric's
 * ExtendedScreenHandlerType, so factory.create receives the window id, inventory and extra data.
 */
package mcjty.lib.fabric.menu;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1703;
import net.minecraft.class_3917;

/**
 * Companion compatible with Forge's {@code IForgeMenuType.create} factory.
 */
public final class IForgeMenuType
{
    private IForgeMenuType()
    {
    }

    public static <T extends class_1703> class_3917<T> create(IContainerFactory<T> factory)
    {
        return new ExtendedScreenHandlerType<>(factory::create);
    }
}
