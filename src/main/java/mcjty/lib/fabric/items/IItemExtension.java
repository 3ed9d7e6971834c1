package mcjty.lib.fabric.items;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_4538;

/**
 * Fabric-side port of two hooks from NeoForge's {@code IItemExtension}:
 * {@code onLeftClickEntity} and {@code doesSneakBypassUse}. Items opt in to
 * these hooks by implementing this interface.
 */
public interface IItemExtension {
    /**
     * @return {@code true} if using this stack on a block should bypass the
     *         sneak check.
     */
    default boolean doesSneakBypassUse(class_1799 stack, class_4538 level, class_2338 pos, class_1657 player) {
        return false;
    }

    /**
     * @return {@code true} to cancel the rest of normal left-click behaviour.
     */
    default boolean onLeftClickEntity(class_1799 stack, class_1657 player, class_1297 entity) {
        return false;
    }

    /**
     * True if the stack is empty or its item opts in to bypassing sneak.
     */
    static boolean stackBypassesSneak(class_1799 stack, class_4538 level, class_2338 pos, class_1657 player) {
        return stack.method_7960() || (stack.method_7909() instanceof IItemExtension ext && ext.doesSneakBypassUse(stack, level, pos, player));
    }
}
