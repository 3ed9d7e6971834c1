package mcjty.lib.fabric.client.model.data;

/**
 * Fabric mirror of Forge's {@code net.minecraftforge.client.model.data.ModelProperty<T>}:
 * the default {@link ModelData.Property}, optionally named (values are retrieved via
 * {@link ModelData#get}).
 */
public class ModelProperty<T> extends ModelData.Property<T> {

    public ModelProperty() {
        super("unnamed");
    }

    public ModelProperty(String name) {
        super(name);
    }
}
