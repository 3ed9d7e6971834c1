/*
 * Checks TooltipGatherBridge. While a stack is set as current, gather posts
 * RenderTooltipEvent.GatherComponents and turns text entries and class_5632 data into tooltip
 * components. The data goes through factories registered with
 * RegisterClientTooltipComponentFactoriesEvent. The static block registers one factory and one
 * listener for ITEM that both tests share, and posts counts the listener's calls, so each test
 * compares it before and after.
 */
package mcjty.lib.fabric.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Either;
import java.util.List;
import mcjty.lib.Host;
import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.client.event.*;
import mcjty.lib.fabric.eventbus.*;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class TooltipTest {
    record Data() implements class_5632 { }

    static final class_1792 ITEM = new class_1792(new class_1792.class_1793());
    static final class_5684 DRAWN = new class_5684() { };
    static final class_5684 NAME = class_5684.method_32662(new class_5481("name"));
    static int posts;

    static {
        Host.CLIENT.getClass();
        // Every Data element becomes the DRAWN component.
        new RegisterClientTooltipComponentFactoriesEvent().register(Data.class, data -> DRAWN);
        MinecraftForge.EVENT_BUS.addListener(RenderTooltipEvent.GatherComponents.class, e -> {
            if (e.getItemStack().method_7909() != ITEM) return;
            posts++;
            // A stack of more than one cancels the event; a single item appends one text entry and
            // one Data entry after the existing elements.
            if (e.getItemStack().method_7947() > 1) {
                e.setCanceled(true);
            } else {
                e.getTooltipElements().add(Either.left(class_2561.method_43470("extra")));
                e.getTooltipElements().add(Either.right(new Data()));
            }
        });
    }

    /** As GuiGraphicsMixin does: the stack is current while its tooltip's components are gathered. */
    static List<class_5684> draw(class_1799 stack) {
        // The try/finally clears the current stack even if gather throws, so it never outlives one
        // draw.
        TooltipGatherBridge.setCurrentStack(stack);
        try {
            return TooltipGatherBridge.gather(List.of(NAME));
        } finally {
            TooltipGatherBridge.clearCurrentStack();
        }
    }

    @Test
    void gatherAddsTextAndFactoryComponents() {
        int before = posts;
        List<class_5684> shown = draw(new class_1799(ITEM));
        assertEquals(1, posts - before);
        assertEquals(3, shown.size());
        assertSame(NAME, shown.get(0));
        // Order is the passed-in name first, then a class_5683 holding "extra", then the factory's
        // result.
        assertEquals("extra", ((class_5683) shown.get(1)).text.text());
        assertSame(DRAWN, shown.get(2));
    }

    @Test
    void cancelEmptiesAndNoStackPostsNothing() {
        int before = posts;
        // A cancelled gather returns an empty list yet still counts as one post.
        assertEquals(List.of(), draw(new class_1799(ITEM, 2)));
        assertEquals(1, posts - before);
        long all = ((EventBus) Buses.GAME).postCount(RenderTooltipEvent.GatherComponents.class);
        List<class_5684> plain = List.of(NAME);
        // With no current stack, gather returns the same list object and posts nothing, checked
        // through the bus's total post count.
        assertSame(plain, TooltipGatherBridge.gather(plain));
        assertEquals(all, ((EventBus) Buses.GAME).postCount(RenderTooltipEvent.GatherComponents.class));
    }
}
