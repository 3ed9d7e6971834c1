// Stand-in for Minecraft 1.20.1 Transformation (intermediary class_4590): only what this project calls.
package net.minecraft;

import org.joml.Matrix4f;

public final class class_4590 {
    private static final class_4590 IDENTITY = new class_4590(null);
    private final Matrix4f matrix;

    public class_4590(Matrix4f matrix) {
        this.matrix = matrix == null ? new Matrix4f() : new Matrix4f(matrix);
    }

    public static class_4590 method_22931() {
        return IDENTITY;
    }

    public Matrix4f method_22936() {
        return new Matrix4f(matrix);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_4590 t && matrix.equals(t.matrix);
    }

    @Override
    public int hashCode() {
        return matrix.hashCode();
    }
}
