package mcjty.lib.fabric.client.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.geometry.IGeometryBakingContext;
import mcjty.lib.fabric.client.model.geometry.IGeometryLoader;
import mcjty.lib.fabric.client.model.geometry.IUnbakedGeometry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1100;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_7775;
import net.minecraft.class_806;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Routes models that name a custom geometry loader (directly or through a
 * parent) to the registered loader, and reports registered loaders that
 * matched no model.
 */
@Environment(EnvType.CLIENT)
public final class CustomModelLoadingPlugin {

    private static final Logger LOGGER = LogManager.getLogger();

    /** Loaders some model was resolved with. */
    private static final Set<class_2960> USED = Collections.synchronizedSet(new HashSet<>());

    private CustomModelLoadingPlugin() {
    }

    public static void register() {
        // Cleared on every model reload.
        ModelLoadingPlugin.register(ctx -> {
            USED.clear();
            ctx.resolveModel().register(rc -> resolve(rc.id()));
        });
        scheduleVerify();
    }

    /**
     * Schedules {@link #verify()} for the first end of tick where the client
     * has no overlay, so it runs once loading has finished.
     */
    private static void scheduleVerify() {
        ClientTickEvents.END_CLIENT_TICK.register(new ClientTickEvents.EndTick() {
            private boolean done = false;

            @Override
            public void onEndTick(class_310 client) {
                if (done || client.method_18506() != null) {
                    return;
                }
                done = true;
                verify();
            }
        });
    }

    private static class_1100 resolve(class_2960 id) {
        Map<class_2960, Object> loaders = ModelEvent.RegisterGeometryLoaders.loaders();
        if (loaders.isEmpty()) {
            return null;
        }
        JsonObject json = readModelJson(id);
        if (json == null) {
            return null;
        }
        // A model without its own loader may inherit one from a parent.
        if (!json.has("loader")) {
            json = inheritedLoaderJson(json, id);
            if (json == null) {
                return null;
            }
        }
        class_2960 loaderId;
        try {
            loaderId = new class_2960(json.get("loader").getAsString());
        } catch (RuntimeException e) {
            LOGGER.warn("Model {} has a malformed \"loader\" value: {}", id, json.get("loader"));
            return null;
        }
        Object loader = loaders.get(loaderId);
        if (loader == null) {
            LOGGER.warn("Model {} names custom loader {}, which is not registered. Vanilla ignores the key: the model will bake from whatever else the file declares (nothing at all if it only declares the loader), so the block renders wrongly rather than correctly.", id, loaderId);
            return null;
        }
        USED.add(loaderId);
        try {
            IGeometryLoader<?> typed = (IGeometryLoader<?>) loader;
            IUnbakedGeometry<?> geometry = typed.read(json, null);
            return new GeometryUnbakedModel(geometry);
        } catch (RuntimeException e) {
            LOGGER.error("Custom loader {} failed on model {}", loaderId, id, e);
            return null;
        }
    }

    /**
     * Where a model declares no loader or elements of its own, follows its
     * parent chain (up to 8 levels) to the first parent with a loader, with
     * the child's textures overriding the parents'. Returns null if an
     * ancestor declares elements or no loader is found.
     *
     * Only the textures are merged.
     */
    private static JsonObject inheritedLoaderJson(JsonObject json, class_2960 id) {
        if (!json.has("parent") || json.has("elements")) {
            return null;
        }
        JsonObject textures = new JsonObject();
        mergeTextures(textures, json);

        JsonObject current = json;
        for (int depth = 0; depth < 8; depth++) {
            if (!current.has("parent")) {
                return null;
            }
            class_2960 parentId;
            try {
                parentId = new class_2960(current.get("parent").getAsString());
            } catch (RuntimeException e) {
                return null;
            }
            JsonObject parent = readModelJson(parentId);
            if (parent == null) {
                return null;
            }
            if (parent.has("loader")) {
                LOGGER.info("Model {} inherits custom geometry from {}", id, parentId);
                if (textures.size() == 0) {
                    return parent;
                }
                // Copy the loader's model with the merged textures in place of its own.
                mergeTextures(textures, parent);
                JsonObject merged = parent.deepCopy();
                merged.add("textures", textures);
                return merged;
            }
            if (parent.has("elements")) {
                // Elements without a loader are vanilla's to bake.
                return null;
            }
            mergeTextures(textures, parent);
            current = parent;
        }
        return null;
    }

    /** Adds the textures {@code from} declares that {@code into} does not shadow. */
    private static void mergeTextures(JsonObject into, JsonObject from) {
        if (!from.has("textures") || !from.get("textures").isJsonObject()) {
            return;
        }
        from.getAsJsonObject("textures").entrySet().forEach(e -> {
            if (!into.has(e.getKey())) {
                into.add(e.getKey(), e.getValue());
            }
        });
    }

    private static JsonObject readModelJson(class_2960 id) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_1478() == null) {
            return null;
        }
        class_2960 path = new class_2960(id.method_12836(), "models/" + id.method_12832() + ".json");
        Optional<class_3298> resource = mc.method_1478().method_14486(path);
        if (resource.isEmpty()) {
            return null;
        }
        try (BufferedReader reader = resource.get().method_43039()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    // ===== Diagnostics =====================================================

    private static volatile boolean verified = false;

    /**
     * Every loader that was registered and matched no model.
     *
     * This is not an error by itself. See {@link #verify()} for where an
     * error is reported.
     */
    public static List<class_2960> unusedLoaders() {
        List<class_2960> unused = new ArrayList<>();
        for (class_2960 id : ModelEvent.RegisterGeometryLoaders.loaders().keySet()) {
            if (!USED.contains(id)) {
                unused.add(id);
            }
        }
        return unused;
    }

    /**
     * Loaders that are expected to match at least one model; if one does not,
     * {@link #verify()} logs an error.
     */
    private static final Set<class_2960> EXPECTED = Collections.synchronizedSet(new HashSet<>());

    /**
     * Declares that {@code id} must be serving some model by the time the
     * client settles.
     */
    public static void expectUsed(class_2960 id) {
        EXPECTED.add(id);
    }

    /** Expected loaders that matched no model. */
    public static List<class_2960> unusedExpectedLoaders() {
        List<class_2960> unused = new ArrayList<>();
        for (class_2960 id : EXPECTED) {
            if (!USED.contains(id)) {
                unused.add(id);
            }
        }
        return unused;
    }

    public static int expectedLoaderCount() {
        return EXPECTED.size();
    }

    /** The number of registered geometry loaders. */
    public static int registeredLoaderCount() {
        return ModelEvent.RegisterGeometryLoaders.loaders().size();
    }

    public static boolean hasVerified() {
        return verified;
    }

    /**
     * Logs an error for each expected loader that matched no model, a debug
     * line for other unused loaders, and a summary of registered and used
     * loaders.
     */
    public static void verify() {
        Map<class_2960, Object> registered = ModelEvent.RegisterGeometryLoaders.loaders();
        if (registered.isEmpty()) {
            verified = true;
            return;
        }
        for (class_2960 id : registered.keySet()) {
            if (!USED.contains(id)) {
                if (EXPECTED.contains(id)) {
                    LOGGER.error("Geometry loader {} was registered but matched NO model. Every block whose model names it will render as nothing at all. Check that the model JSON's \"loader\" value is exactly this id.", id);
                } else {
                    LOGGER.debug("Geometry loader {} is registered and no installed mod's model uses it", id);
                }
            }
        }
        LOGGER.info("[model-loaders] {} registered, {} used", registered.size(), USED.size());
        verified = true;
    }

    /**
     * Holds the {@link IUnbakedGeometry} directly and bakes it with an empty
     * baking context. It reports no dependencies.
     */
    private record GeometryUnbakedModel(IUnbakedGeometry<?> geometry) implements class_1100 {

        @Override
        public Collection<class_2960> method_4755() {
            return Collections.emptyList();
        }

        @Override
        public void method_45785(Function<class_2960, class_1100> resolver) {
        }

        @Override
        public class_1087 method_4753(class_7775 baker, Function<class_4730, class_1058> spriteGetter,
                                       class_3665 settings, class_2960 location) {
            return geometry.bake(IGeometryBakingContext.EMPTY, baker, spriteGetter, settings,
                    class_806.field_4292, location);
        }
    }
}
