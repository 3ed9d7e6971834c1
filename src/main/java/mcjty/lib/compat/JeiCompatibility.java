/*
 * Plugs into JEI so it can ask every GenericGuiContainer screen for its extra window areas, and
 * records that one handler was registered.
 */
package mcjty.lib.compat;

import java.util.List;

import javax.annotation.Nonnull;

import mcjty.lib.gui.GenericGuiContainer;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.class_1703;
import net.minecraft.class_2960;
import net.minecraft.class_768;

@JeiPlugin
public class JeiCompatibility implements IModPlugin {

    @Nonnull
    @Override
    public class_2960 getPluginUid() {
        return new class_2960("mcjtylib", "mcjtylib");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        registration.addGenericGuiContainerHandler(GenericGuiContainer.class, new Handler<>());
        // The count of 1 is fixed to match the single handler added above; it is not derived from
        // anything.
        CompatIntegration.registered(CompatIntegration.JEI, "mcjtylib", 1);
    }

    static class Handler<T extends class_1703> implements IGuiContainerHandler<GenericGuiContainer<?, T>> {

        @Nonnull
        @Override
        public List<class_768> getGuiExtraAreas(GenericGuiContainer containerScreen) {
            // The areas come from the screen each time JEI asks, so bounds that change while the
            // screen is open are picked up on the next call.
            return containerScreen.getExtraWindowBounds();
        }
    }
}
