package mcjty.lib.fabric.event.entity;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

/**
 * Posted before an entity teleports; listeners can move the target or cancel the teleport.
 * {@link EnderEntity} is posted for endermen and shulkers.
 */
public class EntityTeleportEvent extends Event {

    private final class_1297 entity;
    private double targetX;
    private double targetY;
    private double targetZ;

    public EntityTeleportEvent(class_1297 entity, double targetX, double targetY, double targetZ) {
        this.entity = entity;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public class_1297 getEntity() {
        return entity;
    }

    public double getTargetX() {
        return targetX;
    }

    public void setTargetX(double targetX) {
        this.targetX = targetX;
    }

    public double getTargetY() {
        return targetY;
    }

    public void setTargetY(double targetY) {
        this.targetY = targetY;
    }

    public double getTargetZ() {
        return targetZ;
    }

    public void setTargetZ(double targetZ) {
        this.targetZ = targetZ;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /** An enderman or shulker teleporting by itself. */
    public static class EnderEntity extends EntityTeleportEvent {

        public EnderEntity(class_1309 entity, double targetX, double targetY, double targetZ) {
            super(entity, targetX, targetY, targetZ);
        }
    }
}
