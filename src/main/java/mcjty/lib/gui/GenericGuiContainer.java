package mcjty.lib.gui;

import java.util.ArrayList;
import java.util.List;

import mcjty.lib.tileentity.GenericTileEntity;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_465;
import net.minecraft.class_768;

/**
 * The container screen of a {@link GenericTileEntity}, which can show extra windows beside
 * its main panel.
 */
public abstract class GenericGuiContainer<T extends GenericTileEntity, C extends class_1703> extends class_465<C> {

    /** The bounds of the extra windows shown now; subclasses keep it current. */
    protected final List<class_768> extraWindowBounds = new ArrayList<>();

    public GenericGuiContainer(C menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    /** The bounds of the extra windows shown beside the main panel. */
    public List<class_768> getExtraWindowBounds() {
        return List.copyOf(extraWindowBounds);
    }
}
