/*
 * Hooks DriverComponentProvider into Jade. On the common side it supplies server data for
 * GenericTileEntity, and on the client it draws tooltips for BaseBlock. Afterwards it records one
 * registration in CompatIntegration and logs it.
 */
package mcjty.lib.compat.jade;

import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.compat.CompatIntegration;
import mcjty.lib.tileentity.GenericTileEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

public class McJtyLibJadePlugin implements IWailaPlugin {

    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Without registering our TileEntities to Jade, ServerDataProviders won't be able to attach their data to them.
        registration.registerBlockDataProvider(DriverComponentProvider.INSTANCE, GenericTileEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // The same instance is used on both sides, so the client component reads the list that the
        // server data provider wrote under its KEY.
        registration.registerBlockComponent(DriverComponentProvider.INSTANCE, BaseBlock.class);
        CompatIntegration.registered(CompatIntegration.JADE, "mcjtylib", 1);
        LOGGER.info("[jade] McJtyLib registered 1 block class with Jade");
    }
}
