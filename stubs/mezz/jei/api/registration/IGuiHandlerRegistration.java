// Stand-in for JEI (mezz.jei) API IGuiHandlerRegistration (a recording class here): only what this project calls.
package mezz.jei.api.registration;

import java.util.*;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import net.minecraft.class_465;

public class IGuiHandlerRegistration {
    public final Map<Class<?>, IGuiContainerHandler<?>> genericGuiContainerHandlers = new LinkedHashMap<>();

    public <T extends class_465<?>> void addGenericGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<?> handler) {
        genericGuiContainerHandlers.put(guiClass, handler);
    }
}
