package mcjty.lib.fabric.event.entity.player;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2846;

/**
 * A player interacting with the world: {@link RightClickItem} when an item is used and
 * {@link LeftClickBlock} when a block is attacked. Both are cancelable.
 */
public class PlayerInteractEvent extends PlayerEvent {

    private final class_1268 hand;

    protected PlayerInteractEvent(class_1657 player, class_1268 hand) {
        super(player);
        this.hand = hand;
    }

    public class_1268 getHand() {
        return hand;
    }

    /** The stack in the interacting hand. */
    public class_1799 getItemStack() {
        return getEntity().method_5998(hand);
    }

    public class_1937 getLevel() {
        return getEntity().method_37908();
    }

    /** Cancelled: the item use fails. */
    public static class RightClickItem extends PlayerInteractEvent {

        public RightClickItem(class_1657 player, class_1268 hand) {
            super(player, hand);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    /** Cancelled: the block attack fails. */
    public static class LeftClickBlock extends PlayerInteractEvent {

        private final class_2338 pos;
        private final class_2350 face;
        private final class_2846.class_2847 action;

        public LeftClickBlock(class_1657 player, class_2338 pos, class_2350 face, class_2846.class_2847 action) {
            super(player, class_1268.field_5808);
            this.pos = pos;
            this.face = face;
            this.action = action;
        }

        public class_2338 getPos() {
            return pos;
        }

        public class_2350 getFace() {
            return face;
        }

        public class_2846.class_2847 getAction() {
            return action;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
