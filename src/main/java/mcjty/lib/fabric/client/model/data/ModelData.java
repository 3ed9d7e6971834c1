package mcjty.lib.fabric.client.model.data;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Fabric mirror of Forge's {@code net.minecraftforge.client.model.data.ModelData}: a
 * type-safe map of extra data a block entity hands to the model so it can specialize
 * on it.
 *
 * Only typed keys via {@link Property}, {@link #has}, {@link #get}, and the builder
 * (with/build/EMPTY) are implemented.
 */
public class ModelData {

    public static final ModelData EMPTY = new ModelData(Collections.emptyMap());

    private final Map<Property<?>, Object> properties;

    private ModelData(Map<Property<?>, Object> properties) {
        this.properties = properties;
    }

    /** A typed key; mirrors {@code ModelProperty}. Identity-compared, like a Forge property. */
    public static class Property<T> {
        private final String name;

        public Property(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ModelProperty[" + name + "]";
        }
    }

    /** @return true if the given property is present. */
    public boolean has(Property<?> property) {
        return properties.containsKey(property);
    }

    /** @return the value for the given property, or null if absent. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(Property<T> property) {
        return (T) properties.get(property);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Property<?>, Object> properties = new IdentityHashMap<>();

        public <T> Builder with(Property<T> property, T value) {
            properties.put(property, value);
            return this;
        }

        public ModelData build() {
            return properties.isEmpty() ? EMPTY : new ModelData(properties);
        }
    }
}
