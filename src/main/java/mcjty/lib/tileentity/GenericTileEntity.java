package mcjty.lib.tileentity;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

/**
 * The block entity class that the mods on this library extend.
 */
public class GenericTileEntity extends class_2586 {

    public GenericTileEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }
}
