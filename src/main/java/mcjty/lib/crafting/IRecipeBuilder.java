/*
 * Builder contract in which T is the implementing builder itself. define, patternLine and setGroup
 * therefore return the concrete type, so calls chain until one of the three build overloads ends
 * the chain with a Consumer of class_2444.
 */
package mcjty.lib.crafting;

import java.util.function.Consumer;

import net.minecraft.class_1792;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_2444;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

public interface IRecipeBuilder<T extends IRecipeBuilder<T>> {
    T define(Character ch, class_6862<class_1792> tag);

    T define(Character ch, class_1935 itemIn);

    T define(Character ch, class_1856 ingredientIn);

    T patternLine(String patternIn);

    T setGroup(String groupIn);

    void build(Consumer<class_2444> consumerIn);

    void build(Consumer<class_2444> consumerIn, String save);

    void build(Consumer<class_2444> consumerIn, class_2960 id);
}
