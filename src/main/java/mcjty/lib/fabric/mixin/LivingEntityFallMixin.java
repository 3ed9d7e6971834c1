/*
 * Wraps causeFallDamage so that a LivingFallEvent is posted before any fall damage logic runs. A
 * cancelled event returns false without calling the original method. Otherwise the original runs
 * with the event's distance and multiplier, which listeners may have changed, and with the
 * untouched damage source.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.event.entity.living.LivingFallEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1309.class)
public abstract class LivingEntityFallMixin {

    @WrapMethod(method = "causeFallDamage(FFLnet/minecraft/world/damagesource/DamageSource;)Z")
    private boolean mcjtylib$postLivingFall(float distance, float multiplier, class_1282 source,
                                            Operation<Boolean> original) {
        LivingFallEvent event = MinecraftForge.EVENT_BUS.post(
                new LivingFallEvent((class_1309) (Object) this, distance, multiplier));
        if (event.isCanceled()) {
            return false;
        }
        return original.call(event.getDistance(), event.getDamageMultiplier(), source);
    }
}
