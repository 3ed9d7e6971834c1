// Stand-in for JEI (mezz.jei) API IModPlugin: only what this project calls.
package mezz.jei.api;

import mezz.jei.api.registration.IGuiHandlerRegistration;
import net.minecraft.class_2960;

public interface IModPlugin {
    class_2960 getPluginUid();

    default void registerGuiHandlers(IGuiHandlerRegistration registration) {
    }
}
