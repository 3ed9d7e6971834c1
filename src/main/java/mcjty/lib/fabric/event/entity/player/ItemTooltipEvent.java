package mcjty.lib.fabric.event.entity.player;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * Posted when an item's tooltip is built; listeners add to {@link #getToolTip()}. The player
 * is null when no world is loaded.
 */
public class ItemTooltipEvent extends PlayerEvent {

    private final class_1799 itemStack;
    private final List<class_2561> toolTip;
    private final class_1836 flags;

    public ItemTooltipEvent(class_1799 itemStack, @Nullable class_1657 player, List<class_2561> toolTip, class_1836 flags) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = toolTip;
        this.flags = flags;
    }

    public class_1799 getItemStack() {
        return itemStack;
    }

    /** The tooltip's lines, changed in place. */
    public List<class_2561> getToolTip() {
        return toolTip;
    }

    public class_1836 getFlags() {
        return flags;
    }
}
