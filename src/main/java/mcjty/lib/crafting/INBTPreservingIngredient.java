package mcjty.lib.crafting;

import java.util.Collection;

/**
 * An item or block whose listed tags are copied onto the result when it is crafted through a
 * {@link CopyNBTRecipe}.
 */
public interface INBTPreservingIngredient {

    /** The names of the tags to copy. */
    Collection<String> getTagsToPreserve();
}
