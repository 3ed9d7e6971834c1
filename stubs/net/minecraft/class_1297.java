// Stand-in for Minecraft 1.20.1 Entity (intermediary class_1297): only what this project calls.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private class_1937 level;
    private double x, y, z;
    private float yRot;
    protected UUID field_6021 = UUID.randomUUID();

    protected class_1297(class_1937 level) { this.level = level; }

    public class_1937 method_37908() { return level; }
    public UUID method_5667() { return field_6021; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yRot; }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /**
     * Moves this same entity into the destination; Minecraft instead spawns a copy there and
     * removes this one.
     */
    public class_1297 method_5731(class_3218 destination) {
        this.level = destination;
        destination.method_8649(this);
        return this;
    }

    public void method_43496(class_2561 message) { }
}
