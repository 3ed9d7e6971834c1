package mcjty.lib.fabric.event.entity.living;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_1309;

/**
 * Posted when a living entity lands and takes fall damage. Listeners can change the distance
 * and damage multiplier, or cancel the event so that no fall damage is taken.
 */
public class LivingFallEvent extends Event {

    private final class_1309 entity;
    private float distance;
    private float damageMultiplier;

    public LivingFallEvent(class_1309 entity, float distance, float damageMultiplier) {
        this.entity = entity;
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }

    public class_1309 getEntity() {
        return entity;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
