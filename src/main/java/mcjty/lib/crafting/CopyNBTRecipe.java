/*
 * Crafts through a wrapped class_1869, then copies selected tags from ingredients onto the result.
 * assemble asks the wrapped recipe for its output and scans every container slot. It looks for a
 * stack whose item, or the method_7711 object of a class_1747 item, implements
 * INBTPreservingIngredient. Each listed tag that stack carries is copied into a fresh class_2487,
 * which is then set on the result.
 */
package mcjty.lib.crafting;

import javax.annotation.Nonnull;

import mcjty.lib.setup.Registration;

import net.minecraft.class_1263;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

public class CopyNBTRecipe extends AbstractRecipeAdaptor {
    public CopyNBTRecipe(class_1869 recipe) {
        super(recipe);
    }

    public class_7710 method_45441() {
        return class_7710.field_40251;
    }

    public class_1799 assemble(class_8566 inv, class_5455 access) {
        class_1799 result = getRecipe().method_17727(inv, access);

        // Stays null when no slot qualifies; method_7980 is then never called, and the result is
        // returned exactly as the wrapped recipe built it.
        class_2487 nbt = null;
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            INBTPreservingIngredient inbt = null;
            if (stack.method_7909() instanceof INBTPreservingIngredient) {
                inbt = (INBTPreservingIngredient) stack.method_7909();
            } else if (stack.method_7909() instanceof class_1747) {
                class_1747 blockItem = (class_1747) stack.method_7909();
                if (blockItem.method_7711() instanceof INBTPreservingIngredient) {
                    inbt = (INBTPreservingIngredient) blockItem.method_7711();
                }
            }
            if (inbt != null && stack.method_7969() != null) {
                // A fresh compound per qualifying slot replaces the previous one, so when several
                // slots qualify only the last one's tags reach the result. Example: with listed
                // tags A and B and a stack carrying only A, nbt holds A alone. A stack carrying
                // neither still yields an empty compound, which is applied.
                nbt = new class_2487();
                for (String tag : inbt.getTagsToPreserve()) {
                    class_2520 value = stack.method_7969().method_10580(tag);
                    if (value != null) {
                        nbt.method_10566(tag, value);
                    }
                }
            }
        }
        if (nbt != null) {
            result.method_7980(nbt);
        }
        return result;
    }

    @Override
    public class_1799 method_8110(class_5455 access) {
        return getRecipe().method_8110(access);
    }

    @Nonnull
    public class_1865<?> method_8119() {
        return Registration.COPYNBT_SERIALIZER.get();
    }

    @Override
    public class_1799 method_8116(class_1263 container, class_5455 access) {
        // Routes the class_1263 entry point into assemble; a container that is not a class_8566
        // throws ClassCastException.
        return this.assemble((class_8566) container, access);
    }
}
