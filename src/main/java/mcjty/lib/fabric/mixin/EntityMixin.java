/*
 * Hooks the entity base class so that capability attachments travel with it. The end of the
 * constructor posts AttachCapabilitiesEvent. Saving writes the attachments into the tag that
 * saveWithoutId returns, and loading reads them back after vanilla's load finishes.
 */
package mcjty.lib.fabric.mixin;

import mcjty.lib.fabric.MinecraftForge;
import mcjty.lib.fabric.capabilities.CapabilityAttachments;
import mcjty.lib.fabric.event.AttachCapabilitiesEvent;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    // Every new entity offers itself for capability attachment (players get their preferences this way).
    @Inject(method = "<init>", at = @At("TAIL"))
    private void mcjtylib$attachCapabilities(CallbackInfo ci) {
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent((class_1297) (Object) this));
    }

    @Inject(method = "saveWithoutId(Lnet/minecraft/nbt/CompoundTag;)Lnet/minecraft/nbt/CompoundTag;", at = @At("RETURN"))
    private void mcjtylib$saveAttachments(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        // Writing into the returned tag puts the attachments in the same tag vanilla just filled.
        CapabilityAttachments.save(this, cir.getReturnValue());
    }

    @Inject(method = "load(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("RETURN"))
    private void mcjtylib$loadAttachments(class_2487 tag, CallbackInfo ci) {
        // The providers were attached in the constructor, so they exist before load hands them the
        // tag.
        CapabilityAttachments.load(this, tag);
    }
}
