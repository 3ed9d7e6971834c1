// Stand-in for Minecraft 1.20.1 BlockModel (intermediary class_793): only what this project calls.
package net.minecraft;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public class class_793 implements class_1100 {
    private final class_2960 parentLocation;
    private final class_809 transforms;
    private class_793 parent;

    public class_793(class_2960 parentLocation, class_809 transforms) {
        this.parentLocation = parentLocation;
        this.transforms = transforms == null ? class_809.field_4301 : transforms;
    }

    @Override
    public Collection<class_2960> method_4755() {
        return parentLocation == null ? List.of() : List.of(parentLocation);
    }

    @Override
    public void method_45785(Function<class_2960, class_1100> resolver) {
        Set<class_1100> seen = new HashSet<>();
        for (class_793 m = this; m.parentLocation != null && m.parent == null && seen.add(m); m = m.parent) {
            class_1100 p = resolver.apply(m.parentLocation);
            // Missing or looping parents leave the parent null here; the game warns and uses the
            // missing model.
            if (p == null || seen.contains(p)) {
                return;
            }
            if (!(p instanceof class_793 b)) {
                throw new IllegalStateException("BlockModel parent has to be a block model.");
            }
            m.parent = b;
        }
    }

    public class_809 method_3443() {
        // The game merges transforms per display context instead.
        return transforms != class_809.field_4301 || parent == null ? transforms : parent.method_3443();
    }

    @Override
    public class_1087 method_4753(class_7775 baker, Function<class_4730, class_1058> sprites, class_3665 state, class_2960 location) {
        throw new UnsupportedOperationException("vanilla element baking is not stood in");
    }
}
