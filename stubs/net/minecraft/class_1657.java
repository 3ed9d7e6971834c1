// Stand-in for Minecraft 1.20.1 Player (intermediary class_1657): only what this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    public class_1703 field_7512 = new class_1703(null, 0) { };

    protected class_1657(class_1937 level, GameProfile profile) {
        super(level);
        this.profile = profile;
        if (profile.getId() != null) field_6021 = profile.getId();
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    public class_1796 method_7357() { return cooldowns; }
    public abstract boolean method_7325();
    public abstract boolean method_7337();

    // No stand-in block asks for a tool, so every player can harvest every block.
    public boolean method_7305(class_2680 state) { return true; }

    @Override public class_1799 method_6047() { return inventory.method_7391(); }
    @Override public class_1799 method_6079() { return inventory.field_7544.get(0); }

    /**
     * Ignores includeThrower and spawns the item at the feet, motionless; Minecraft throws it from
     * below eye height with a pickup delay.
     */
    public class_1542 method_7328(class_1799 stack, boolean includeThrower) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }
}
