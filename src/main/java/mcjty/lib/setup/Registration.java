package mcjty.lib.setup;

import java.util.function.Supplier;

import mcjty.lib.McJtyLib;
import mcjty.lib.crafting.CopyNBTRecipeSerializer;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * The game objects the library registers itself.
 */
public class Registration {

    private static final CopyNBTRecipeSerializer COPYNBT = new CopyNBTRecipeSerializer();

    /** The copy-NBT recipe serializer, {@code mcjtylib:copy_nbt}. */
    public static final Supplier<CopyNBTRecipeSerializer> COPYNBT_SERIALIZER = () -> COPYNBT;

    /** Registers everything above in the game's registries; called from {@link McJtyLib#init}. */
    public static void register() {
        class_2378.method_10230(class_7923.field_41189, new class_2960(McJtyLib.MODID, "copy_nbt"), COPYNBT);
    }
}
