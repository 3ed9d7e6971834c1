package mcjty.lib.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Replacement for {@code net.neoforged.neoforge.items.ItemHandlerHelper}.
 */
public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    @Nonnull
    public static class_1799 insertItem(IItemHandler dest, @Nonnull class_1799 stack, boolean simulate) {
        if (dest == null || stack.method_7960()) {
            return stack;
        }

        for (int i = 0; i < dest.getSlots(); i++) {
            stack = dest.insertItem(i, stack, simulate);
            if (stack.method_7960()) {
                return class_1799.field_8037;
            }
        }
        return stack;
    }

    /**
     * Inserts an ItemStack into the given item handler, stacking as much as possible.
     *
     * @param dest     the Item Handler to insert the ItemStack into
     * @param stack    the ItemStack we want to insert
     * @param simulate if true, the insertion will not actually be done.
     * @return Any left over ItemStack
     */
    @Nonnull
    public static class_1799 insertItemStacked(IItemHandler dest, @Nonnull class_1799 stack, boolean simulate) {
        if (dest == null || stack.method_7960())
            return stack;

        // try adding it into existing stacks (only for stackable items)
        if (stack.method_7946()) {
            for (int i = 0; i < dest.getSlots() && !stack.method_7960(); i++) {
                class_1799 slot = dest.getStackInSlot(i);
                // empty slots are skipped here and handled by the empty-slot pass below
                if (!slot.method_7960() && canItemStacksStack(stack, slot)) { // insert
                    stack = dest.insertItem(i, stack, simulate);
                }
            }
        }

        if (stack.method_7960())
            return class_1799.field_8037;

        // insert leftovers into the first empty slot(s)
        for (int i = 0; i < dest.getSlots(); i++) {
            if (dest.getStackInSlot(i).method_7960()) {
                stack = dest.insertItem(i, stack, simulate);
                if (stack.method_7960())
                    return class_1799.field_8037;
            }
        }

        return stack;
    }

    public static boolean canItemStacksStack(@Nonnull class_1799 a, @Nonnull class_1799 b) {
        if (a.method_7960()) {
            return false;
        }
        if (b.method_7960()) {
            return false;
        }
        // Same item and equal components
        return class_1799.method_31577(a, b);
    }

    @Nonnull
    public static class_1799 copyStackWithSize(@Nonnull class_1799 itemStack, int size) {
        if (size == 0)
            return class_1799.field_8037;
        if (itemStack.method_7960()) {
            return class_1799.field_8037;
        }
        return itemStack.method_46651(size);
    }

    public static void giveItemToPlayer(class_1657 player, @Nonnull class_1799 stack) {
        giveItemToPlayer(player, stack, -1);
    }

    /**
     * Add an item stack to a player inventory. If there isn't enough room, the
     * remaining items are dropped at the player position.
     *
     * @param player        The player
     * @param stack         The item stack
     * @param preferredSlot If not negative, this specify the preferred slot to
     *                      put the stack in. Only used if that slot is empty or
     *                      holds a stack this one can stack with, and it has room.
     */
    @SuppressWarnings("deprecation")
    public static void giveItemToPlayer(class_1657 player, @Nonnull class_1799 stack,
                                        int preferredSlot) {
        if (stack.method_7960()) {
            return;
        }

        // Try to add it to the specified slot (if any)
        class_1799 remains = stack;
        if ((preferredSlot >= 0) && (preferredSlot < player.method_31548().field_7547.size())) {
            class_1799 slotStack = player.method_31548().field_7547.get(preferredSlot);
            // If there is a slot, but it already has an item, try to stack.
            if (slotStack.method_7960() || canItemStacksStack(remains, slotStack)) {
                int max = Math.min(remains.method_7914(), slotStack.method_7914());
                int space = max - slotStack.method_7947();
                if (space > 0) {
                    int count = Math.min(space, remains.method_7947());
                    if (slotStack.method_7960()) {
                        player.method_31548().field_7547.set(preferredSlot,
                                copyStackWithSize(remains, count));
                    } else {
                        slotStack.method_7933(count);
                    }
                    remains = copyStackWithSize(remains, remains.method_7947() - count);
                }
            }
        }

        // Still stuff remaining? Try to add it normally
        if (!remains.method_7960() && !player.method_31548().method_7394(remains)) {
            // Still stuff remaining? Drop it at the player's feet.
            class_1542 itemEntity = player.method_7328(remains, false);
            if (itemEntity != null) {
                itemEntity.method_6975();
                itemEntity.method_48349(player.method_5667());
            }
        } else if ((remains.method_7947() != stack.method_7947()) || remains.method_7960()) {
            player.method_37908()
                    .method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15197, class_3419.field_15248, 0.2F,
                            ((player.method_6051().method_43057() - player.method_6051().method_43057()) * 0.7F + 1.0F) * 2.0F);
            player.field_7512.method_7623();
        }
    }

    public static class_2371<class_1799> copyStackList(class_2371<class_1799> list) {
        class_2371<class_1799> ret = class_2371.method_10213(list.size(), class_1799.field_8037);

        for (int i = 0; i < list.size(); i++) {
            ret.set(i, list.get(i).method_7972());
        }
        return ret;
    }
}
