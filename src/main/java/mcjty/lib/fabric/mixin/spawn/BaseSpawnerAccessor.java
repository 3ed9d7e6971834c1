/*
 * Generates a getter for the nextSpawnData field of class_1917, reached by casting an instance to
 * this interface.
 */
package mcjty.lib.fabric.mixin.spawn;

import net.minecraft.class_1917;
import net.minecraft.class_1952;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a spawner's {@code nextSpawnData} field.
 */
@Mixin(class_1917.class)
public interface BaseSpawnerAccessor {

    @Accessor("nextSpawnData")
    class_1952 mcjtylib$nextSpawnData();

}
