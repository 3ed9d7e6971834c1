/*
 * Gives recipes a shared type and adds static helpers that call method_8116 and method_8110 on any
 * class_1860, passing the level's method_30349 result as the second argument.
 */
package mcjty.lib.crafting;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_1937;
import net.minecraft.class_5455;
import net.minecraft.class_8566;

public interface BaseRecipe<C extends class_1263> extends class_1860<C> {

    static class_1799 assemble(class_1860 recipe, class_8566 pContainer, class_1937 level) {
        return recipe.method_8116(pContainer, level.method_30349());
    }

    static class_1799 getResultItem(class_1860 recipe, class_1937 level) {
        // With no level, method_8110 receives null and method_30349 is not called; assemble has no
        // such check and needs a non-null level.
        if (level == null) {
            return recipe.method_8110(null);
        } else {
            return recipe.method_8110(level.method_30349());
        }
    }

    // For overrides
    @Override
    class_1799 method_8116(C container, class_5455 registries);
    @Override
    class_1799 method_8110(class_5455 registries);
}
