package mcjty.lib.fabric.client.model.geometry;

import java.util.function.Function;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2960;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_7775;
import net.minecraft.class_806;

/**
 * Mirror of Forge's {@code IUnbakedGeometry<T>}: format-specific, unbaked geometry a
 * loader has parsed from a model JSON. The bake receives a sprite getter for the
 * model's textures and produces the baked model (see
 * {@link mcjty.lib.fabric.client.model.obj.ObjGeometry}, which meshes through
 * {@link mcjty.lib.fabric.client.model.pipeline.QuadBakingVertexConsumer}).
 */
public interface IUnbakedGeometry<T extends IUnbakedGeometry<T>> {

    class_1087 bake(IGeometryBakingContext context, class_7775 baker, Function<class_4730, class_1058> spriteGetter,
                    class_3665 modelState, class_806 overrides, class_2960 modelId);
}
