/*
 * Reads and writes CopyNBTRecipe by reusing one class_1869.class_1870. The JSON and buffer readers
 * parse a plain class_1869 and wrap it, and the writer unwraps it through getRecipe. The JSON and
 * network formats are therefore exactly those of the wrapped recipe.
 */
package mcjty.lib.crafting;

import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class CopyNBTRecipeSerializer implements class_1865<CopyNBTRecipe> {

    private final class_1869.class_1870 serializer = new class_1869.class_1870();

    @Nonnull
    @Override
    public CopyNBTRecipe method_8121(@Nonnull class_2960 recipeId, @Nonnull JsonObject json) {
        class_1869 recipe = serializer.method_8164(recipeId, json);
        return new CopyNBTRecipe(recipe);
    }

    @Override
    public CopyNBTRecipe method_8122(@Nonnull class_2960 recipeId, @Nonnull class_2540 buffer) {
        class_1869 recipe = serializer.method_8163(recipeId, buffer);
        return new CopyNBTRecipe(recipe);
    }

    @Override
    public void method_8124(@Nonnull class_2540 buffer, CopyNBTRecipe recipe) {
        serializer.method_8165(buffer, recipe.getRecipe());
    }

}
