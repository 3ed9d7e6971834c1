/*
 * Carries one point of the level render pass to subscribers: the constructor captures stage, pose
 * stack, camera and partial tick into final fields, and the getters hand back the same references.
 */
package mcjty.lib.fabric.client.event;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

/**
 * Fabric-side replacement for NeoForge's {@code RenderLevelStageEvent}.
 * Subscribers receive the stage (one of {@link Stage}), the pose stack,
 * the camera and the partial-tick fraction.
 */
public class RenderLevelStageEvent extends Event {

    /**
     * One event type covers every stage, so a listener that draws at one point must compare
     * getStage() and ignore the others.
     */
    public enum Stage {
        AFTER_SKY,
        AFTER_SOLID_BLOCKS,
        AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS,
        AFTER_CUTOUT_BLOCKS,
        AFTER_ENTITIES,
        AFTER_BLOCK_ENTITIES,
        AFTER_TRANSLUCENT_BLOCKS,
        AFTER_TRIPWIRE_BLOCKS,
        AFTER_PARTICLES,
        AFTER_WEATHER,
        AFTER_LEVEL
    }

    private final Stage stage;
    /**
     * The pose stack is stored by reference, not copied, so a push or pop made by one listener is
     * seen by later listeners and by the caller.
     */
    private final class_4587 poseStack;
    private final class_4184 camera;
    /**
     * Fraction of the way from the previous tick to the current one, used to interpolate positions
     * between ticks.
     */
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, class_4587 poseStack, class_4184 camera, float partialTick) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public class_4587 getPoseStack() {
        return poseStack;
    }

    public class_4184 getCamera() {
        return camera;
    }

    public float getPartialTick() {
        return partialTick;
    }
}
