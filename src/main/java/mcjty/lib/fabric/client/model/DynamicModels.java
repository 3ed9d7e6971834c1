package mcjty.lib.fabric.client.model;

import java.util.List;

import javax.annotation.Nullable;

import mcjty.lib.fabric.client.ChunkRenderTypeSet;
import mcjty.lib.fabric.client.model.data.ModelData;

import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;

public final class DynamicModels {

    private DynamicModels() {
    }

    /**
     * {@link IDynamicBakedModel#getQuads(class_2680, class_2350,
     * class_5819, ModelData, class_1921)}, except that a model which
     * is not one of ours is answered from its vanilla baked quads instead.
     */
    public static List<class_777> getQuads(class_1087 model, @Nullable class_2680 state, @Nullable class_2350 face,
                                           class_5819 random, ModelData data, @Nullable class_1921 layer) {
        if (model instanceof IDynamicBakedModel dynamic) {
            return dynamic.getQuads(state, face, random, data, layer);
        }
        return model.method_4707(state, face, random);
    }

    /**
     * The layers a model wants emitted under, or null if the model is not dynamic or has no preference.
     */
    @Nullable
    public static ChunkRenderTypeSet getRenderTypes(class_1087 model, class_2680 state, class_5819 random,
                                                    ModelData data) {
        if (model instanceof IDynamicBakedModel dynamic) {
            return dynamic.getRenderTypes(state, random, data);
        }
        return null;
    }
}
