package mcjty.lib.fabric.client.model.obj;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.geometry.IGeometryLoader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Fabric counterpart of the "forge:obj" model loader: parses a model JSON naming an
 * {@code .obj} file (plus its {@code .mtl}) into an {@link ObjGeometry}.
 *
 * Quads are kept as quads; triangles and larger polygons are split into a fan around
 * their first vertex. UVs are used as authored, v flipped only when the model sets
 * "flip_v".
 *
 * Recognized JSON keys: "model" (the .obj resource), "flip_v", "parent" (source of the
 * display transforms) and "textures". The .mtl diffuse maps are resolved through the
 * "textures" table.
 */
@Environment(EnvType.CLIENT)
public final class ObjLoader implements IGeometryLoader<ObjGeometry> {

    private static final Logger LOGGER = LogManager.getLogger();

    public static final class_2960 ID = new class_2960("forge", "obj");

    private ObjLoader() {}

    public static void register() {
        new ModelEvent.RegisterGeometryLoaders().register(ID, new ObjLoader());
    }

    @Override
    public ObjGeometry read(JsonObject jsonObject, JsonDeserializationContext context) throws JsonParseException {
        if (!jsonObject.has("model")) {
            throw new JsonParseException("An " + ID + " model must declare \"model\": the .obj file");
        }
        class_2960 objId = new class_2960(jsonObject.get("model").getAsString());
        boolean flipV = jsonObject.has("flip_v") && jsonObject.get("flip_v").getAsBoolean();

        // Render options this loader does not implement: warn instead of ignoring them silently.
        for (String unsupported : new String[] {"emissive_ambient", "ambient_toggle", "diffuse_lighting", "automatic_culling", "shade_quads"}) {
            if (jsonObject.has(unsupported)) {
                LOGGER.warn("Model declares \"{}\", which this OBJ loader does not implement. "
                        + "The model will still bake; that setting is being ignored.", unsupported);
            }
        }

        ObjFile parsed = parse(objId);

        class_2960 parent = jsonObject.has("parent")
                ? new class_2960(jsonObject.get("parent").getAsString()) : null;

        // Resolve each .mtl material's map through the JSON's "textures" table.
        Map<String, String> textures = textureMap(jsonObject);
        Map<String, class_2960> materials = new HashMap<>();
        parsed.materials().forEach((name, raw) -> {
            class_2960 resolved = resolveTexture(raw, textures, objId, objId);
            if (resolved != null) {
                materials.put(name, resolved);
            }
        });

        // The particle is the JSON's "particle" texture if present; otherwise the
        // geometry picks one at bake time.
        class_2960 particle = textures.containsKey("particle")
                ? resolveTexture("#particle", textures, objId, objId) : null;

        return new ObjGeometry(objId, parsed.faces(), materials, flipV, parent, particle);
    }

    // ---- .obj ----

    private record ObjFile(List<ObjGeometry.Face> faces, Map<String, String> materials) {}

    private static ObjFile parse(class_2960 objId) {
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        List<ObjGeometry.Face> faces = new ArrayList<>();
        Map<String, String> materials = new HashMap<>();
        String current = null;

        for (String line : readLines(objId)) {
            String[] parts = line.trim().split("\\s+");
            switch (parts[0]) {
                case "v" -> positions.add(floats(parts, 3));
                case "vt" -> uvs.add(floats(parts, 2));
                case "vn" -> normals.add(floats(parts, 3));
                case "usemtl" -> current = parts.length > 1 ? parts[1] : null;
                case "mtllib" -> {
                    if (parts.length > 1) {
                        materials.putAll(parseMtl(sibling(objId, parts[1])));
                    }
                }
                case "f" -> addFace(parts, positions, uvs, normals, current, faces, objId);
                default -> { /* other statements are ignored */ }
            }
        }
        if (faces.isEmpty()) {
            throw new JsonParseException("OBJ " + objId + " declares no faces - the block would render as nothing at all");
        }
        return new ObjFile(faces, materials);
    }

    private static void addFace(String[] parts, List<float[]> positions, List<float[]> uvs, List<float[]> normals,
                                String material, List<ObjGeometry.Face> faces, class_2960 objId) {
        int corners = parts.length - 1;
        if (corners < 3) {
            LOGGER.warn("OBJ {} has a face with {} vertices; skipped", objId, corners);
            return;
        }
        // References are v/vt/vn with either part optional (v//vn, v/vt, bare v).
        int[][] refs = new int[corners][];
        for (int i = 0; i < corners; i++) {
            refs[i] = reference(parts[i + 1]);
        }
        // The corner builder always writes 4 corners, so a triangle becomes a
        // degenerate quad by repeating its last corner.
        if (corners == 4) {
            faces.add(buildFace(refs, positions, uvs, normals, material, objId));
        } else {
            // Fan around the first vertex.
            for (int i = 1; i + 1 < corners; i++) {
                int[][] tri = {refs[0], refs[i], refs[i + 1]};
                faces.add(buildFace(tri, positions, uvs, normals, material, objId));
            }
        }
    }

    private static ObjGeometry.Face buildFace(int[][] corners, List<float[]> positions, List<float[]> uvs,
                                              List<float[]> normals, String material, class_2960 objId) {
        float[][] pos = new float[4][];
        float[][] uv = new float[4][];
        float[][] norm = new float[4][];
        for (int i = 0; i < 4; i++) {
            int[] ref = corners[Math.min(i, corners.length - 1)];
            pos[i] = element(positions, ref[0], objId, "vertex");
            uv[i] = ref[1] == 0 ? new float[] {0f, 0f} : element(uvs, ref[1], objId, "texcoord");
            norm[i] = ref[2] == 0 ? null : element(normals, ref[2], objId, "normal");
        }
        return new ObjGeometry.Face(pos, uv, norm, material);
    }

    private static float[] element(List<float[]> list, int index, class_2960 objId, String what) {
        // Negative indices count back from the end, per the OBJ spec.
        int resolved = index > 0 ? index - 1 : list.size() + index;
        if (resolved < 0 || resolved >= list.size()) {
            throw new JsonParseException("OBJ " + objId + " references " + what + " " + index
                    + ", which does not exist (" + list.size() + " declared)");
        }
        return list.get(resolved);
    }

    /** {position, uv, normal} indices (0 = unset) of one face-vertex token. */
    private static int[] reference(String token) {
        String[] bits = token.split("/", -1);
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            out[i] = i < bits.length && !bits[i].isEmpty() ? Integer.parseInt(bits[i]) : 0;
        }
        return out;
    }

    private static float[] floats(String[] parts, int count) {
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            out[i] = i + 1 < parts.length ? Float.parseFloat(parts[i + 1]) : 0f;
        }
        return out;
    }

    // ---- .mtl (diffuse maps only; materials without one use the particle sprite) ----

    private static Map<String, String> parseMtl(class_2960 mtlId) {
        Map<String, String> out = new HashMap<>();
        String current = null;
        for (String line : readLines(mtlId)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 2) {
                continue;
            }
            if (parts[0].equals("newmtl")) {
                current = parts[1];
            } else if (parts[0].toLowerCase(Locale.ROOT).equals("map_kd") && current != null) {
                // The file is the last token; options before it (-s, -o, ...) are ignored.
                out.put(current, parts[parts.length - 1]);
            }
        }
        return out;
    }

    // ---- textures ----

    private static Map<String, String> textureMap(JsonObject jsonObject) {
        Map<String, String> out = new HashMap<>();
        if (jsonObject.has("textures") && jsonObject.get("textures").isJsonObject()) {
            jsonObject.getAsJsonObject("textures").entrySet().forEach(
                    e -> out.put(e.getKey(), e.getValue().getAsString()));
        }
        return out;
    }

    /** Resolve a .mtl map reference ("#token" or a "namespace:path") to a texture resource. */
    @Nullable
    private static class_2960 resolveTexture(String raw, Map<String, String> textures, class_2960 mtlId, class_2960 objId) {
        // Follow #aliases to a concrete id, with a hop cap against cycles.
        String value = raw;
        for (int hop = 0; value.startsWith("#") && hop < 8; hop++) {
            String next = textures.get(value.substring(1));
            if (next == null) {
                LOGGER.warn("OBJ {}: material texture {} is not defined by the model's \"textures\"", objId, value);
                return null;
            }
            value = next;
        }
        if (value.startsWith("#")) {
            LOGGER.warn("OBJ {}: texture reference {} does not resolve (cycle?)", objId, raw);
            return null;
        }
        return texture(value, mtlId);
    }

    private static class_2960 texture(String value, class_2960 mtlId) {
        String cleaned = value.replace('\\', '/');
        // Drop an extension on the final path segment.
        int dot = cleaned.lastIndexOf('.');
        if (dot > cleaned.lastIndexOf('/')) {
            cleaned = cleaned.substring(0, dot);
        }
        if (cleaned.contains(":")) {
            return new class_2960(cleaned);
        }
        // Bare names resolve into the namespace of the referencing file.
        return new class_2960(mtlId.method_12836(), cleaned);
    }

    private static class_2960 sibling(class_2960 objId, String fileName) {
        String path = objId.method_12832();
        int slash = path.lastIndexOf('/');
        String dir = slash < 0 ? "" : path.substring(0, slash + 1);
        return new class_2960(objId.method_12836(), dir + fileName);
    }

    // ---- resources ----

    private static List<String> readLines(class_2960 id) {
        class_310 minecraft = class_310.method_1551();
        class_3300 manager = minecraft == null ? null : minecraft.method_1478();
        if (manager == null) {
            throw new JsonParseException("No resource manager while reading " + id);
        }
        Optional<class_3298> resource = manager.method_14486(id);
        if (resource.isEmpty()) {
            throw new JsonParseException("OBJ resource " + id + " not found");
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = resource.get().method_43039()) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    lines.add(trimmed);
                }
            }
        } catch (Exception e) {
            throw new JsonParseException("Could not read " + id, e);
        }
        return lines;
    }
}
