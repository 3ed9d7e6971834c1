package mcjty.lib.fabric.client.model.geometry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Mirror of Forge's {@code IGeometryLoader<T extends IUnbakedGeometry<T>>}: turns a
 * model JSON into a geometry. Loaders are registered per format via
 * {@code ModelEvent.RegisterGeometryLoaders} (see {@link mcjty.lib.fabric.client.model.obj.ObjLoader}
 * for the OBJ implementation).
 */
public interface IGeometryLoader<T extends IUnbakedGeometry<T>> {

    /**
     * Parse the geometry from the model JSON.
     */
    T read(JsonObject jsonObject, JsonDeserializationContext context) throws JsonParseException;
}
