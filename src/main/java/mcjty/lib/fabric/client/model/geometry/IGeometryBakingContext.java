package mcjty.lib.fabric.client.model.geometry;

/**
 * Mirror of Forge's {@code IGeometryBakingContext}: configuration handed to a geometry
 * at bake time. It currently carries nothing.
 */
public interface IGeometryBakingContext {

    IGeometryBakingContext EMPTY = new IGeometryBakingContext() {};
}
