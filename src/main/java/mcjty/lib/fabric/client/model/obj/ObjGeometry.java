/*
 * Turns parsed OBJ faces into one baked model per call to bake, which runs in a fixed order. It
 * resolves the material sprites once and chooses the particle sprite. If the model state's
 * rotation is not the identity, it rotates every face. It then pushes each face's four corners
 * through a single reused QuadBakingVertexConsumer and files the quad either under the class_2350
 * side it is flush against or in an unculled list. The returned record serves those lists by side
 * and carries display transforms borrowed from the parent model, falling back to
 * class_809.field_4301 when there is no usable parent.
 */
package mcjty.lib.fabric.client.model.obj;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mcjty.lib.fabric.client.model.geometry.IGeometryBakingContext;
import mcjty.lib.fabric.client.model.geometry.IUnbakedGeometry;
import mcjty.lib.fabric.client.model.pipeline.QuadBakingVertexConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1047;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1100;
import net.minecraft.class_1723;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3665;
import net.minecraft.class_4590;
import net.minecraft.class_4730;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_7775;
import net.minecraft.class_793;
import net.minecraft.class_806;
import net.minecraft.class_809;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The unbaked form of an {@code .obj} model. Keeps the parsed mesh (object-space
 * positions 0..1) plus the material-to-texture map, and meshes it per baked variant
 * through {@link QuadBakingVertexConsumer}: the ModelState's rotation rotates corners
 * and normals, each material face picks its sprite, and faces lying flush on a block
 * wall get that wall as their cull face.
 */
@Environment(EnvType.CLIENT)
public final class ObjGeometry implements IUnbakedGeometry<ObjGeometry> {

    private static final Logger LOGGER = LogManager.getLogger();
    /** Coplanarity tolerance for culling. */
    private static final float EPSILON = 1e-4f;

    /**
     * Used only to label log messages.
     */
    private final class_2960 objId;
    /**
     * bake indexes corners 0 to 3 of every Face, so each array must hold at least four entries.
     */
    private final List<Face> faces;
    /** obj material name -> resolved model-texture resource. */
    private final Map<String, class_2960> materials;
    /**
     * When true, v becomes 1 - v before clamping; for example, an authored v of 0.25 samples at
     * 0.75.
     */
    private final boolean flipV;
    @Nullable private final class_2960 parent;
    /**
     * When null, bake uses the first value of the sprites HashMap, whose iteration order is
     * unspecified, or the class_1047.method_4539() sprite if there are no sprites.
     */
    @Nullable private final class_2960 particleTexture;

    ObjGeometry(class_2960 objId, List<Face> faces, Map<String, class_2960> materials, boolean flipV,
                @Nullable class_2960 parent, @Nullable class_2960 particleTexture) {
        this.objId = objId;
        this.faces = faces;
        this.materials = materials;
        this.flipV = flipV;
        this.parent = parent;
        this.particleTexture = particleTexture;
    }

    /** Four corners in object space (a triangle repeats its last corner), with a material name or null. */
    record Face(float[][] positions, float[][] uvs, float[][] normals, @Nullable String material) {
        /**
         * A null material, or one absent from the resolved sprites, makes bake fall back to the
         * particle sprite through getOrDefault.
         */
        @Nullable public String material() { return material; }
    }

    @Override
    public class_1087 bake(IGeometryBakingContext context, class_7775 modelBaker,
                           Function<class_4730, class_1058> spriteGetter, class_3665 modelState,
                           class_806 overrides, class_2960 modelId) {
        // Sprites are looked up once per bake, keyed by material name, rather than once per face.
        Map<String, class_1058> sprites = resolveSprites(spriteGetter);
        class_1058 particle = particleTexture != null
                ? spriteGetter.apply(new class_4730(class_1723.field_21668, particleTexture))
                : sprites.values().stream().findFirst().orElseGet(
                        () -> spriteGetter.apply(new class_4730(class_1723.field_21668, class_1047.method_4539())));

        // Every side gets an empty list up front, so culled.get(cull) below and method_4707 for
        // any side never see a missing entry.
        EnumMap<class_2350, List<class_777>> culled = new EnumMap<>(class_2350.class);
        for (class_2350 side : class_2350.values()) {
            culled.put(side, new ArrayList<>());
        }
        List<class_777> unculled = new ArrayList<>();

        // One consumer is reused for every face; sprite, direction, tint and shade are set again
        // before each face's corners.
        QuadBakingVertexConsumer baker = new QuadBakingVertexConsumer();
        for (Face face : rotated(faces, modelState)) {
            class_1058 sprite = sprites.getOrDefault(face.material(), particle);
            float[] normal = normalOf(face);

            baker.setSprite(sprite);
            // The direction comes from the geometric face normal, not from the authored vertex
            // normals.
            baker.setDirection(class_2350.method_10147(normal[0], normal[1], normal[2]));
            baker.setTintIndex(-1);
            baker.setShade(true);

            // Each corner is emitted in full before the next one starts; a missing
            // vertex normal falls back to the face normal.
            for (int i = 0; i < 4; i++) {
                float[] position = face.positions()[i];
                float[] uv = face.uvs()[i];
                float[] vertexNormal = face.normals()[i] == null ? normal : face.normals()[i];

                baker.method_22912(position[0], position[1], position[2]);
                baker.method_1336(255, 255, 255, 255);
                // The clamps pin out-of-range UVs to the sprite's edge instead of wrapping; for
                // example, u 1.2 becomes 1.
                float u = class_3532.method_15363(uv[0], 0f, 1f);
                float v = class_3532.method_15363(flipV ? 1f - uv[1] : uv[1], 0f, 1f);
                // The 0..1 coordinates are scaled by 16 for the sprite lookup, so u 0.5 is passed
                // as 8.
                baker.method_22913(sprite.method_4580(u * 16d), sprite.method_4570(v * 16d));
                baker.method_22921(0, 0);
                baker.method_22914(vertexNormal[0], vertexNormal[1], vertexNormal[2]);
                baker.method_1344();
            }
            class_777 quad = baker.bakeQuad();

            // Culling is decided from the face normal and the corner positions only.
            class_2350 cull = cullFace(face, normal);
            if (cull == null) {
                unculled.add(quad);
            } else {
                culled.get(cull).add(quad);
            }
        }

        // faces.size() equals the quad count, because each face yields exactly one quad.
        LOGGER.info("[obj] {} baked {} quad(s)", objId, faces.size());
        return new ObjBakedModel(unculled, culled, particle, transforms(modelBaker));
    }

    // ---- geometry ----

    private static List<Face> rotated(List<Face> faces, class_3665 modelState) {
        class_4590 rotation = modelState.method_3509();
        // With no rotation, the original list is returned unchanged, so unrotated bakes allocate
        // nothing.
        if (rotation == null || rotation.equals(class_4590.method_22931())) {
            return faces;
        }
        // Rotate about the block centre.
        Matrix4f matrix = new Matrix4f().translate(0.5f, 0.5f, 0.5f)
                .mul(rotation.method_22936())
                .translate(-0.5f, -0.5f, -0.5f);
        // The inverse transpose keeps normals perpendicular to their faces even if the matrix
        // scales unevenly; for a pure rotation it equals the rotation itself.
        Matrix3f normalMatrix = new Matrix3f(rotation.method_22936()).invert().transpose();

        List<Face> out = new ArrayList<>(faces.size());
        for (Face face : faces) {
            // UVs are not copied, because rotation leaves texture coordinates alone; only
            // positions and normals are rebuilt.
            float[][] positions = new float[face.positions().length][];
            float[][] normals = new float[face.normals().length][];
            for (int i = 0; i < positions.length; i++) {
                float[] p = face.positions()[i];
                Vector3f v = matrix.transformPosition(new Vector3f(p[0], p[1], p[2]));
                positions[i] = new float[] {v.x, v.y, v.z};
            }
            for (int i = 0; i < normals.length; i++) {
                float[] n = face.normals()[i];
                // A missing normal stays null, so bake's fallback to the face normal still applies
                // after rotation.
                if (n != null) {
                    Vector3f v = normalMatrix.transform(new Vector3f(n[0], n[1], n[2])).normalize();
                    normals[i] = new float[] {v.x, v.y, v.z};
                }
            }
            out.add(new Face(positions, face.uvs(), normals, face.material()));
        }
        return out;
    }

    private Map<String, class_1058> resolveSprites(Function<class_4730, class_1058> getter) {
        Map<String, class_1058> out = new HashMap<>();
        materials.forEach((name, texture) ->
                out.put(name, getter.apply(new class_4730(class_1723.field_21668, texture))));
        // With an empty map, every face falls back to the particle sprite chosen in bake.
        if (out.isEmpty()) {
            LOGGER.warn("OBJ {} resolved no materials; every quad will use the missing texture", objId);
        }
        return out;
    }

    /**
     * Computes (b - a) × (c - a) from the first three corners and normalizes it. For example,
     * a=(0,0,0), b=(1,0,0), c=(0,1,0) gives ab=(1,0,0), ac=(0,1,0) and a cross product of (0,0,1).
     * Counter-clockwise corners therefore face toward the viewer. A triangle's repeated corner
     * sits at index 3, so these three are distinct.
     */
    private static float[] normalOf(Face face) {
        float[] a = face.positions()[0];
        float[] b = face.positions()[1];
        float[] c = face.positions()[2];
        float[] ab = {b[0] - a[0], b[1] - a[1], b[2] - a[2]};
        float[] ac = {c[0] - a[0], c[1] - a[1], c[2] - a[2]};
        float[] cross = {
                ab[1] * ac[2] - ab[2] * ac[1],
                ab[2] * ac[0] - ab[0] * ac[2],
                ab[0] * ac[1] - ab[1] * ac[0],
        };
        float length = class_3532.method_15355(cross[0] * cross[0] + cross[1] * cross[1] + cross[2] * cross[2]);
        // Collinear or coincident corners give a near-zero length; rather than dividing by it, the
        // face is treated as pointing along +y.
        if (length < 1e-6f) {
            return new float[] {0f, 1f, 0f};
        }
        return new float[] {cross[0] / length, cross[1] / length, cross[2] / length};
    }

    /** The wall this face sits flush against (any axis), with a matching facing normal, or null. */
    @Nullable
    private static class_2350 cullFace(Face face, float[] normal) {
        // A side matches when every corner lies within EPSILON of that side's plane and the normal
        // points the same way as the side's step vector. The axis ordinal indexes the position
        // array. The plane is 1 for sides whose axis direction is class_2352.field_11056 and 0
        // otherwise.
        for (class_2350 side : class_2350.values()) {
            int axis = side.method_10166().ordinal();
            float plane = side.method_10171() == class_2350.class_2352.field_11056 ? 1f : 0f;
            boolean flat = true;
            for (float[] position : face.positions()) {
                if (Math.abs(position[axis] - plane) > EPSILON) {
                    flat = false;
                    break;
                }
            }
            if (!flat) {
                continue;
            }
            float facing = normal[0] * side.method_10148()
                    + normal[1] * side.method_10164()
                    + normal[2] * side.method_10165();
            // A dot product above 0.5 means the normal is within 60 degrees of the side's step
            // vector. A face lying on a plane but facing inward gets a negative value and stays
            // unculled.
            if (facing > 0.5f) {
                return side;
            }
        }
        return null;
    }

    /**
     * Display transforms are read from the parent only when it loads as a class_793. Before they
     * are read, it is handed the baker's lookup so it can load the models it refers to. Any other
     * model type, or a RuntimeException, is logged, and class_809.field_4301 is used instead.
     */
    private class_809 transforms(class_7775 modelBaker) {
        if (parent == null) {
            return class_809.field_4301;
        }
        try {
            class_1100 parentModel = modelBaker.method_45872(parent);
            if (parentModel instanceof class_793 blockModel) {
                blockModel.method_45785(modelBaker::method_45872);
                return blockModel.method_3443();
            }
            LOGGER.warn("Parent {} of OBJ model {} is not a BlockModel ({}); the item form will use no display transforms",
                    parent, objId, parentModel.getClass().getName());
        } catch (RuntimeException e) {
            LOGGER.warn("Could not read display transforms from parent {} of OBJ model {}; the item form will use none",
                    parent, objId, e);
        }
        return class_809.field_4301;
    }

    /**
     * The state and random arguments are ignored, so every block state and seed receive the same
     * quad lists. A null side selects the unculled quads.
     */
    private record ObjBakedModel(List<class_777> unculled,
                                 Map<class_2350, List<class_777>> culled,
                                 class_1058 particle,
                                 class_809 transforms) implements class_1087 {
        @Override public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 random) {
            return side == null ? unculled : culled.get(side);
        }
        @Override public boolean method_4708() { return true; }
        @Override public boolean method_4712() { return true; }
        @Override public boolean method_24304() { return true; }
        @Override public boolean method_4713() { return false; }
        @Override public class_1058 method_4711() { return particle; }
        @Override public class_809 method_4709() { return transforms; }
        @Override public class_806 method_4710() { return class_806.field_4292; }
    }
}
