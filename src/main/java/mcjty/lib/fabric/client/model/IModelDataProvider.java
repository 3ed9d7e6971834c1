package mcjty.lib.fabric.client.model;

import mcjty.lib.fabric.client.model.data.ModelData;

/**
 * Implemented by block entities that supply additional data to their model.
 */
public interface IModelDataProvider {

    /**
     * @return the current model data
     */
    ModelData getModelData();
}
