/*
 * Wraps a class_1869 and forwards each recipe query to it, so a subclass adds only the behaviour
 * it changes. The two class_1263 entry points, method_8111 and method_8115, cast their container
 * to class_8566 and go through getRemainingItems and matches. Overriding those two methods
 * therefore covers both call paths. The wrapped recipe is fixed at construction and exposed
 * through getRecipe, which serializers and subclasses use to reach the delegate.
 */
package mcjty.lib.crafting;

import javax.annotation.Nonnull;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8566;

public abstract class AbstractRecipeAdaptor implements class_3955 {

    /**
     * Delegate for every forwarded call; final, so one adaptor answers for the same recipe for its
     * whole life.
     */
    private final class_1869 recipe;

    public AbstractRecipeAdaptor(class_1869 recipe) {
        this.recipe = recipe;
    }

    public boolean method_8113(int width, int height) {
        return recipe.method_8113(width, height);
    }

    public @Nonnull
    class_2371<class_1799> getRemainingItems(@Nonnull class_8566 inv) {
        return recipe.method_8111(inv);
    }

    @Nonnull
    public class_2371<class_1856> method_8117() {
        return recipe.method_8117();
    }

    public boolean method_8118() {
        return recipe.method_8118();
    }

    @Nonnull
    public String method_8112() {
        return recipe.method_8112();
    }

    @Nonnull
    public class_1799 method_17447() {
        return recipe.method_17447();
    }

    public class_1869 getRecipe() {
        return recipe;
    }

    public int getRecipeWidth() {
        return recipe.method_8150();
    }

    public int getRecipeHeight() {
        return recipe.method_8158();
    }

    public boolean matches(@Nonnull class_8566 inv, @Nonnull class_1937 worldIn) {
        return recipe.method_17728(inv, worldIn);
    }

    // Implementation of the class_1860 interface
    @Nonnull
    public class_2960 method_8114() {
        return recipe.method_8114();
    }

    @Nonnull
    public class_3956<?> method_17716() {
        return recipe.method_17716();
    }

    @Nonnull
    public class_2371 method_8111(@Nonnull class_1263 inv) {
        // The cast throws ClassCastException for any container that is not a class_8566, so only
        // such containers may reach this adaptor.
        return this.getRemainingItems((class_8566) inv);
    }

    public boolean method_8115(@Nonnull class_1263 inv, @Nonnull class_1937 level) {
        return this.matches((class_8566) inv, level);
    }


}
