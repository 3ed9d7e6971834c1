package mcjty.lib.fabric.client.model;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import mcjty.lib.fabric.client.ChunkRenderTypeSet;
import mcjty.lib.fabric.client.model.data.ModelData;

import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;

/**
 * A baked model whose quads depend on {@link ModelData} and the layer being
 * collected. Provides the vanilla bridge and {@code emitBlockQuads}, which
 * emits the model's quads through Fabric's renderer, per layer when
 * {@link #getRenderTypes} names any.
 */
public interface IDynamicBakedModel extends class_1087, FabricBakedModel {

    /**
     * Use this in place of {@link class_1087#method_4707}.
     *
     * @param state     The block state
     * @param side      The block-space face being culled against, or null
     * @param rand      Vanilla-style randomized {@code class_5819}
     * @param modelData The model data
     * @param type      The layer currently being collected
     * @return a list of quads
     */
    List<class_777> getQuads(@Nullable class_2680 state,
                             @Nullable class_2350 side,
                             class_5819 rand,
                             ModelData modelData,
                             @Nullable class_1921 type);

    /**
     * @return the layers this part wants emitted under, or null to be emitted
     * once with the default material.
     */
    @Nullable
    default ChunkRenderTypeSet getRenderTypes(class_2680 state, class_5819 rand, ModelData modelData) {
        return null;
    }

    // ===== Vanilla bridges =====

    default List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 rand) {
        return getQuads(state, side, rand, ModelData.EMPTY, null);
    }

    default boolean isVanillaAdapter() {
        return false;
    }

    // ===== FabricBakedModel =====

    default void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos,
                                Supplier<class_5819> randomSupplier, RenderContext context) {
        ModelData md = ModelData.EMPTY;
        class_2586 be = blockView.method_8321(pos);
        if (be instanceof IModelDataProvider provider) {
            ModelData provided = provider.getModelData();
            if (provided != null) {
                md = provided;
            }
        }
        class_5819 rand = randomSupplier.get();
        ChunkRenderTypeSet types = getRenderTypes(state, rand, md);
        QuadEmitter emitter = context.getEmitter();
        if (types == null || types.isEmpty()) {
            emitAll(emitter, state, rand, md, null, defaultMaterial());
            return;
        }
        for (class_1921 type : types) {
            emitAll(emitter, state, rand, md, type, materialFor(type));
        }
    }

    private void emitAll(QuadEmitter emitter, class_2680 state, class_5819 rand, ModelData md,
                         @Nullable class_1921 type, RenderMaterial material) {
        emitFace(emitter, state, null, rand, md, type, material);
        for (class_2350 side : class_2350.values()) {
            emitFace(emitter, state, side, rand, md, type, material);
        }
    }

    /**
     * Emits the quads for one cull face (or none) of one layer.
     */
    private void emitFace(QuadEmitter emitter, class_2680 state, @Nullable class_2350 side, class_5819 rand,
                          ModelData md, @Nullable class_1921 type, RenderMaterial material) {
        for (class_777 quad : getQuads(state, side, rand, md, type)) {
            emitter.fromVanilla(quad, material, side);
            emitter.emit();
        }
    }

    /**
     * Used when no specific layer is asked for.
     */
    private static RenderMaterial defaultMaterial() {
        return Materials.forMode(BlendMode.DEFAULT);
    }

    private static RenderMaterial materialFor(@Nullable class_1921 type) {
        if (type == class_1921.method_23577()) {
            return Materials.forMode(BlendMode.SOLID);
        }
        if (type == class_1921.method_23581()) {
            return Materials.forMode(BlendMode.CUTOUT);
        }
        if (type == class_1921.method_23579()) {
            return Materials.forMode(BlendMode.CUTOUT_MIPPED);
        }
        if (type == class_1921.method_23583()) {
            return Materials.forMode(BlendMode.TRANSLUCENT);
        }
        return Materials.forMode(BlendMode.DEFAULT);
    }

    /**
     * Caches one render material per blend mode, so they are not looked up
     * again on every emit. Access is synchronized.
     */
    final class Materials {

        private static final Map<BlendMode, RenderMaterial> CACHE = new EnumMap<>(BlendMode.class);

        private Materials() {
        }

        static synchronized RenderMaterial forMode(BlendMode mode) {
            return CACHE.computeIfAbsent(mode, m -> RendererAccess.INSTANCE.getRenderer().materialFinder()
                    .clear()
                    .blendMode(m)
                    .find());
        }
    }
}
