package mcjty.lib.fabric.common.util;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

/**
 * Invoked during a dimension change so the teleporter can place the entity in the destination dimension.
 */
@FunctionalInterface
public interface ITeleporter {

    /**
     * @param entity        the entity being transported between dimensions
     * @param sourceLevel   the dimension the entity came from
     * @param destLevel     the dimension the entity is being moved to
     * @param yaw           the entity's rotation (yaw)
     * @param repositionEntity performs the actual dimension change and returns the resulting entity
     * @return the (possibly new) entity that completed the dimension change
     */
    class_1297 placeEntity(class_1297 entity, class_3218 sourceLevel, class_3218 destLevel, float yaw, Function<Boolean, class_1297> repositionEntity);

    /** Throws if run on the client - dimension changes are server-side only. */
    @Nullable
    static class_1297 changeDimension(class_1297 entity, class_3218 destLevel, ITeleporter teleporter) {
        class_3218 sourceLevel = entity.method_37908() instanceof class_3218 level ? level : null;
        if (sourceLevel == null) {
            // Calling this from the client would desync the entity from its dimension; fail loudly instead.
            throw new IllegalStateException("changeDimension called on the client for " + entity + " - "
                    + "dimension changes are server-side only, and doing it here desyncs rather than failing.");
        }
        float yaw = entity.method_36454();
        return teleporter.placeEntity(entity, sourceLevel, destLevel, yaw,
                spawnPortal -> entity.method_5731(destLevel));
    }
}
