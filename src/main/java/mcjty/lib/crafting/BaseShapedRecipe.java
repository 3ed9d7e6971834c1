/*
 * A class_1869 built with the fixed class_7710.field_40251 constant. Its method_8116 funnels into
 * method_17727, so a subclass overrides one method to change the result for both entry points.
 */
package mcjty.lib.crafting;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1869;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

public class BaseShapedRecipe extends class_1869 {

    public BaseShapedRecipe(class_2960 id, String group, int width, int height, class_2371<class_1856> list, class_1799 stack) {
        super(id, group, class_7710.field_40251, width, height, list, stack);
    }

    // For overrides
    @Override
    public class_1799 method_17727(class_8566 pContainer, class_5455 access) {
        return super.method_17727(pContainer, access);
    }

    public class_1799 method_8116(class_1263 container, class_5455 access) {
        // Casting to class_8566 means any other class_1263 throws ClassCastException here.
        return this.method_17727((class_8566) container, access);
    }

}
