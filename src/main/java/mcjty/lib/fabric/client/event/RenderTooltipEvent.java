/*
 * Carries the item stack of a tooltip and, in GatherComponents, the screen size, a mutable maximum
 * width and the element list that listeners append to. The list is held by reference, so additions
 * land directly in the caller's list. TooltipGatherBridge relies on this: it reads its own list
 * back after posting.
 */
package mcjty.lib.fabric.client.event;

import com.mojang.datafixers.util.Either;

import java.util.List;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1799;
import net.minecraft.class_5348;
import net.minecraft.class_5632;

/**
 * Fabric-side replacement for NeoForge's {@code RenderTooltipEvent} subclasses.
 * {@link GatherComponents} is posted by {@link TooltipGatherBridge} so listeners
 * can append lines or tooltip data components.
 */
public class RenderTooltipEvent extends Event {

    /**
     * Set once by the protected constructor, so only subclasses such as GatherComponents can be
     * created.
     */
    private final class_1799 itemStack;

    protected RenderTooltipEvent(class_1799 itemStack) {
        this.itemStack = itemStack;
    }

    public class_1799 getItemStack() {
        return itemStack;
    }

    /**
     * Listeners can append components (the standard idiom is
     * {@code .add(Either.left(component))}). Cancelling empties the
     * tooltip entirely.
     */
    public static class GatherComponents extends RenderTooltipEvent {

        private final int screenWidth;
        private final int screenHeight;
        /**
         * Left holds formatted text and right holds tooltip data. TooltipGatherBridge turns right
         * values into client components through the registered factories, and logs and drops any
         * value that has no factory.
         */
        private final List<Either<class_5348, class_5632>> tooltipElements;
        private int maxWidth;

        public GatherComponents(class_1799 itemStack, int screenWidth, int screenHeight,
                                List<Either<class_5348, class_5632>> tooltipElements, int maxWidth) {
            super(itemStack);
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.tooltipElements = tooltipElements;
            this.maxWidth = maxWidth;
        }

        public List<Either<class_5348, class_5632>> getTooltipElements() {
            return tooltipElements;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        /**
         * Returning true allows listeners to cancel. TooltipGatherBridge then returns an empty
         * list, which drops the vanilla lines as well as any added ones.
         */
        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
