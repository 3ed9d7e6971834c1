// Stand-in for Minecraft 1.20.1 Material (intermediary class_4730): only what this project calls.
package net.minecraft;

import java.util.Objects;

public final class class_4730 {
    private final class_2960 atlas, texture;

    public class_4730(class_2960 atlas, class_2960 texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    public class_2960 method_24147() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_4730 m && atlas.equals(m.atlas) && texture.equals(m.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(atlas, texture);
    }
}
