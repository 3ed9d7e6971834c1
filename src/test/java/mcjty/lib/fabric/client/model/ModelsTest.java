/*
 * Checks the client model port: geometry loaders registered through ModelEvent, resolution through
 * ModelLoadingPlugin with the OBJ loader, baking into class_777 quads, the four-vertex rule of
 * QuadBakingVertexConsumer, and IDynamicBakedModel emitting quads per render type with a block
 * entity's ModelData. bake() resolves a name under modeltest:block/ and bakes it with one sprite
 * per texture id, so texture() and at() can read the texture and the packed vertex floats straight
 * back from each quad.
 */
package mcjty.lib.fabric.client.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mcjty.lib.Host;
import mcjty.lib.fabric.client.ChunkRenderTypeSet;
import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.data.*;
import mcjty.lib.fabric.client.model.obj.ObjLoader;
import mcjty.lib.fabric.client.model.pipeline.QuadBakingVertexConsumer;
import net.fabricmc.fabric.api.client.model.loading.v1.*;
import net.fabricmc.fabric.api.renderer.v1.material.*;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ModelsTest {
    static final class_310 CLIENT = Host.CLIENT;

    /** The game's model load: resolve through the plugins, bake with a sprite per texture. */
    static class_1087 bake(ModelResolver resolver, String name) {
        // A name maps to modeltest:block/<name>; when resolution gives null, nothing is baked and
        // null is returned.
        class_2960 id = new class_2960("modeltest", "block/" + name);
        class_1100 model = resolver.resolveModel(() -> id);
        // Each sprite is built from m.method_24147(), which texture() reads back through the quad,
        // so tests compare authored texture ids; the first function always returns null.
        return model == null ? null : model.method_4753(loc -> null,
                m -> new class_1058(m.method_24147(), new class_7764(m.method_24147(), 16, 16), 16, 16, 0, 0), new class_3665() { }, id);
    }

    static String texture(class_777 quad) {
        return quad.method_35788().method_45851().method_45816().toString();
    }

    /**
     * Quad data packs 8 ints per vertex, so at(quad, 1, 4) reads int 12 as a float; element 0 is
     * the first position coordinate and 4 and 5 hold the texture coordinates.
     */
    static float at(class_777 quad, int vertex, int element) {
        return Float.intBitsToFloat(quad.method_3357()[vertex * 8 + element]);
    }

    @Test
    void objModelResolvesAndBakes() {
        // The registry must hold an ObjLoader instance under ObjLoader.ID.
        assertSame(ObjLoader.class, ModelEvent.RegisterGeometryLoaders.loaders().get(ObjLoader.ID).getClass());
        // The loader is marked as expected and stays in the unused set until a model using it is
        // actually baked, not merely after reload.
        CustomModelLoadingPlugin.expectUsed(ObjLoader.ID);
        ModelResolver resolver = ModelLoadingPlugin.reload();
        assertTrue(CustomModelLoadingPlugin.unusedExpectedLoaders().contains(ObjLoader.ID));
        class_1087 baked = bake(resolver, "cube");
        assertFalse(CustomModelLoadingPlugin.unusedExpectedLoaders().contains(ObjLoader.ID));
        // cube gives three quads on field_11033 (one quad and two triangles of a pentagon fan),
        // one on field_11039 and one with no cull side.
        List<class_777> down = baked.method_4707(null, class_2350.field_11033, null);
        assertEquals(3, down.size(), "the quad and 2 of the pentagon's fan");
        assertEquals(1, baked.method_4707(null, class_2350.field_11039, null).size());
        assertEquals(1, baked.method_4707(null, null, null).size());
        class_777 quad = down.get(0);
        assertEquals("modeltest:block/t", texture(quad));
        assertEquals(List.of(1f, 1f, 0f), List.of(at(quad, 1, 4), at(quad, 0, 5), at(quad, 2, 5)), "u as authored, v flipped");
    }

    @Test
    void modelInheritsLoaderWithChildTexturesWinning() {
        // child takes its loader from its parent, and its own texture c wins over the parent's.
        class_1087 baked = bake(ModelLoadingPlugin.reload(), "child");
        assertEquals("modeltest:block/c", texture(baked.method_4707(null, class_2350.field_11033, null).get(0)));
    }

    @Test
    void objFaceRules() {
        ModelResolver resolver = ModelLoadingPlugin.reload();
        List<class_777> quads = bake(resolver, "neg").method_4707(null, null, null);
        // neg holds a face with only two corners, which is dropped, and one triangle.
        assertEquals(1, quads.size(), "the two-corner face is skipped");
        class_777 tri = quads.get(0);
        // Negative indices count back from the last vertex; the triangle bakes as four vertices
        // with the fourth repeating the third, so vertex 2 and 3 share y = 1.
        assertEquals(List.of(0f, 1f, 1f, 1f), List.of(at(tri, 0, 0), at(tri, 1, 0), at(tri, 2, 1), at(tri, 3, 1)),
                "negative indices; a triangle repeats its last corner");
        assertEquals("minecraft:missingno", texture(tri));
        // A faceless file and an unknown loader both end with null from bake.
        assertNull(bake(resolver, "none"), "a file with no faces");
        assertNull(bake(resolver, "unknown"), "an unknown loader");
    }

    @Test
    void quadBakerTakesFourVerticesPerQuad() {
        QuadBakingVertexConsumer single = new QuadBakingVertexConsumer();
        // Baking before four vertices throws, and so does a fifth vertex on a consumer with no
        // sink.
        assertThrows(IllegalStateException.class, single::bakeQuad);
        for (int i = 0; i < 4; i++) single.method_22912(i, 0, 0).method_1344();
        assertThrows(IllegalStateException.class, () -> single.method_22912(4, 0, 0));
        List<class_777> out = new ArrayList<>();
        // With a sink, every fourth vertex completes a quad and hands it on, so eight vertices
        // give two quads whose last vertex x is 3 and 7.
        QuadBakingVertexConsumer streaming = new QuadBakingVertexConsumer(out::add);
        for (int i = 0; i < 8; i++) streaming.method_22912(i, 0, 0).method_1344();
        assertEquals(List.of(3f, 7f), List.of(at(out.get(0), 3, 0), at(out.get(1), 3, 0)));
    }

    @Test
    void dynamicModelEmitsPerRenderTypeWithModelData() {
        // The tile's ModelData carries "lit" under property; the model records side, render type
        // and that value on each getQuads call.
        ModelProperty<String> property = new ModelProperty<>();
        ModelData data = ModelData.builder().with(property, "lit").build();
        class_2338 pos = new class_2338(3, 90, 3);
        class_638 level = CLIENT.field_1687;
        class Tile extends class_2586 implements IModelDataProvider {
            Tile() { super(null, pos, class_2246.field_10124.method_9564()); }
            public ModelData getModelData() { return data; }
        }
        // The tile at pos is where emitBlockQuads must find the ModelData, shown by "lit" reaching
        // getQuads.
        level.method_8438(new Tile());
        class_777 quad = new class_777(new int[32], -1, class_2350.field_11036, null, true);
        List<String> asked = new ArrayList<>();
        IDynamicBakedModel model = new IDynamicBakedModel() {
            public List<class_777> getQuads(class_2680 s, class_2350 side, class_5819 r, ModelData d, class_1921 type) {
                asked.add(side + " " + type + " " + d.get(property));
                return side == null ? List.of(quad) : List.of();
            }
            public ChunkRenderTypeSet getRenderTypes(class_2680 s, class_5819 r, ModelData d) {
                // Two render types, whose toString the asserts read as solid and translucent.
                return ChunkRenderTypeSet.of(class_1921.method_23577(), class_1921.method_23583());
            }
            public boolean method_4708() { return true; }
            public boolean method_4712() { return true; }
            public boolean method_24304() { return false; }
            public boolean method_4713() { return false; }
            public class_1058 method_4711() { return null; }
            public class_809 method_4709() { return class_809.field_4301; }
            public class_806 method_4710() { return class_806.field_4292; }
        };
        List<BlendMode> emitted = new ArrayList<>();
        QuadEmitter emitter = new QuadEmitter() {
            public QuadEmitter fromVanilla(class_777 q, RenderMaterial material, class_2350 cull) {
                emitted.add(material.blendMode());
                return this;
            }
            public QuadEmitter emit() { return this; }
        };
        model.emitBlockQuads(level, class_2246.field_10124.method_9564(), pos, class_5819::method_43047, () -> emitter);
        // The one null-side quad is emitted once per render type, in set order, as SOLID and then
        // TRANSLUCENT.
        assertEquals(List.of(BlendMode.SOLID, BlendMode.TRANSLUCENT), emitted);
        // getQuads is asked 14 times: 7 sides (6 faces and null) for each of the 2 render types,
        // every time with "lit".
        assertEquals(14, asked.size());
        assertTrue(asked.containsAll(List.of("null solid lit", "null translucent lit", "field_11036 translucent lit")), asked::toString);
        // DynamicModels.getQuads passes the data and render type through to the model's own
        // getQuads.
        assertEquals(List.of(quad), DynamicModels.getQuads(model, null, null, null, data, class_1921.method_23577()));
    }
}
