package mcjty.lib.fabric.client.settings;

import net.minecraft.class_310;

/**
 * Key-conflict context: a key only conflicts with another whose context conflicts with its own.
 */
public enum KeyConflictContext {
    /** Always active - like a key with no context at all. */
    UNIVERSAL {
        @Override public boolean isActive() { return true; }
    },
    /** Active while no GUI screen is open. */
    IN_GAME {
        @Override public boolean isActive() { return class_310.method_1551().field_1755 == null; }
    },
    /** Active only while some GUI screen is open. */
    GUI {
        @Override public boolean isActive() { return class_310.method_1551().field_1755 != null; }
    };

    /** Whether this context is currently active. */
    public abstract boolean isActive();

    /**
     * Keys conflict when their contexts are equal or either is {@link #UNIVERSAL}.
     */
    public boolean conflicts(KeyConflictContext other) {
        return this == other || this == UNIVERSAL || other == UNIVERSAL;
    }
}
