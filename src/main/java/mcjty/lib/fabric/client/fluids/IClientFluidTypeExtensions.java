package mcjty.lib.fabric.client.fluids;

import javax.annotation.Nullable;

import mcjty.lib.fabric.fluids.FluidStack;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.minecraft.class_1058;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3610;
import net.minecraft.class_3611;

/**
 * The textures and color a fluid is drawn with.
 *
 * Built from the fluid's {@link FluidRenderHandler} registration.
 */
public final class IClientFluidTypeExtensions {

    private final FluidRenderHandler handler;
    private final class_3611 fluid;

    private IClientFluidTypeExtensions(class_3611 fluid, FluidRenderHandler handler) {
        this.fluid = fluid;
        this.handler = handler;
    }

    public static IClientFluidTypeExtensions of(class_3611 fluid) {
        return new IClientFluidTypeExtensions(fluid, FluidRenderHandlerRegistry.INSTANCE.get(fluid));
    }

    @Nullable
    private class_1058[] sprites() {
        return handler == null ? null : handler.getFluidSprites(null, null, fluid.method_15785());
    }

    @Nullable
    public class_2960 getStillTexture(FluidStack stack) {
        class_1058[] s = sprites();
        return s == null || s.length < 1 || s[0] == null ? null : s[0].method_45851().method_45816();
    }

    @Nullable
    public class_2960 getStillTexture() {
        return getStillTexture(null);
    }

    @Nullable
    public class_2960 getFlowingTexture() {
        return getFlowingTexture(null);
    }

    public int getTintColor() {
        return getTintColor(null);
    }

    @Nullable
    public class_2960 getFlowingTexture(FluidStack stack) {
        class_1058[] s = sprites();
        return s == null || s.length < 2 || s[1] == null ? null : s[1].method_45851().method_45816();
    }

    /**
     * The fluid's tint as ARGB. A color with a zero alpha byte is treated as
     * bare RGB and made opaque.
     */
    public int getTintColor(FluidStack stack) {
        if (handler == null) {
            return 0xFFFFFFFF;
        }
        return withAlpha(handler.getFluidColor(null, null, fluid.method_15785()));
    }

    /**
     * The tint for a specific {@link class_3610}, optionally at a position in a level.
     */
    public int getTintColor(class_3610 state, @Nullable class_1920 level, @Nullable class_2338 pos) {
        return handler == null ? 0xFFFFFFFF : withAlpha(handler.getFluidColor(level, pos, state));
    }

    private static int withAlpha(int tint) {
        return (tint >>> 24) == 0 ? tint | 0xFF000000 : tint;
    }
}
