package mcjty.lib.blocks;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/**
 * The block class that the mods on this library extend.
 */
public class BaseBlock extends class_2248 {

    public BaseBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
