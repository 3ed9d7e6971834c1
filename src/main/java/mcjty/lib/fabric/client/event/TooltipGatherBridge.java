package mcjty.lib.fabric.client.event;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import mcjty.lib.fabric.MinecraftForge;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5348;
import net.minecraft.class_5632;
import net.minecraft.class_5684;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the item stack whose tooltip is currently being drawn and fires
 * {@link RenderTooltipEvent.GatherComponents} for it, merging any components
 * listeners added into the client tooltip component list.
 */
public final class TooltipGatherBridge {

    private static final Logger LOGGER = LogManager.getLogger();

    private static class_1799 current = class_1799.field_8037;

    private TooltipGatherBridge() {}

    public static void setCurrentStack(class_1799 stack) {
        current = stack == null ? class_1799.field_8037 : stack;
    }

    public static void clearCurrentStack() {
        current = class_1799.field_8037;
    }

    /** Fires GatherComponents for the current stack and appends what listeners added. */
    public static List<class_5684> gather(List<class_5684> components) {
        class_1799 stack = current;
        if (stack.method_7960()) return components;
        class_310 minecraft = class_310.method_1551();
        // Listeners add to this list through the event.
        List<Either<class_5348, class_5632>> added = new ArrayList<>();
        RenderTooltipEvent.GatherComponents event = new RenderTooltipEvent.GatherComponents(
                stack,
                minecraft.method_22683().method_4486(),
                minecraft.method_22683().method_4502(),
                added, -1);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return List.of();
        if (added.isEmpty()) return components;
        List<class_5684> out = new ArrayList<>(components.size() + added.size());
        out.addAll(components);
        for (Either<class_5348, class_5632> element : added) {
            element.ifLeft(text -> out.add(toClient(text)));
            element.ifRight(data -> {
                class_5684 converted = RegisterClientTooltipComponentFactoriesEvent.create(data);
                if (converted == null) {
                    // Naming the data's concrete class points straight at the missing factory.
                    LOGGER.error("No client tooltip component factory registered for {} - its tooltip content will not be drawn.",
                            data.getClass().getName());
                } else {
                    out.add(converted);
                }
            });
        }
        return out;
    }

    private static class_5684 toClient(class_5348 text) {
        if (text instanceof class_2561 component) {
            return class_5684.method_32662(component.method_30937());
        }
        // Other formatted text: split without wrapping and take the first line.
        return class_5684.method_32662(
                class_310.method_1551().field_1772.method_1728(text, Integer.MAX_VALUE).get(0));
    }
}
