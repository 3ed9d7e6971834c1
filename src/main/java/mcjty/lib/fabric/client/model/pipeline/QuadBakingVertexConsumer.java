package mcjty.lib.fabric.client.model.pipeline;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_777;

/**
 * A vertex consumer that assembles the element-wise vertex data it receives (position / colour / uv / light /
 * normal) into a baked quad, which is then fed to the optional output consumer.
 *
 * Layout written into the quad's int array (STRIDE 8):
 *   [x, y, z, colour, u, v, uv2, normal]
 */
public class QuadBakingVertexConsumer implements class_4588 {

    private static final int STRIDE = 8;   // ints per vertex, block-format layout
    private static final int VERTICES = 4;

    private final int[] vertexData = new int[STRIDE * VERTICES];
    private int vertexIndex = -1;

    private class_1058 sprite;
    private class_2350 direction = class_2350.field_11036;
    private int tintIndex = -1;
    private boolean shade = true;

    private final @Nullable Consumer<class_777> consumer;

    public void setSprite(class_1058 sprite) { this.sprite = sprite; }
    public void setDirection(class_2350 direction) { this.direction = direction; }
    public void setTintIndex(int tintIndex) { this.tintIndex = tintIndex; }
    public void setShade(boolean shade) { this.shade = shade; }

    public QuadBakingVertexConsumer(Consumer<class_777> consumer) {
        this.consumer = consumer;
    }

    /** Without an output consumer; quads are obtained through {@link #bakeQuad()}. */
    public QuadBakingVertexConsumer() {
        this.consumer = null;
    }

    private int base() { return vertexIndex * STRIDE; }

    @Override
    public class_4588 method_22912(double x, double y, double z) {  // vertex
        vertexIndex++;
        if (vertexIndex >= VERTICES) {
            // A quad has exactly VERTICES vertices. Reusing this consumer without baking would write past the
            // quad's data - fail loudly instead.
            throw new IllegalStateException("A quad has exactly " + VERTICES + " vertices; bakeQuad() was not "
                    + "called between quads. Reusing a consumer without baking silently overruns into the next quad's "
                    + "data.");
        }
        int i = base();
        vertexData[i] = Float.floatToRawIntBits((float) x);
        vertexData[i + 1] = Float.floatToRawIntBits((float) y);
        vertexData[i + 2] = Float.floatToRawIntBits((float) z);
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {  // color
        vertexData[base() + 3] = (alpha & 0xFF) << 24 | (blue & 0xFF) << 16 | (green & 0xFF) << 8 | (red & 0xFF);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {  // uv
        int i = base();
        vertexData[i + 4] = Float.floatToRawIntBits(u);
        vertexData[i + 5] = Float.floatToRawIntBits(v);
        return this;
    }

    @Override
    public class_4588 method_22917(int u, int v) {  // overlayUV - ignored
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {  // uv2 (light)
        vertexData[base() + 6] = (v & 0xFFFF) << 16 | (u & 0xFFFF);
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {  // normal
        vertexData[base() + 7] = packNormal(x, y, z);
        return this;
    }

    @Override
    public void method_1344() {  // endVertex
        if (vertexIndex < 0) {
            throw new IllegalStateException("endVertex() before any vertex() call");
        }
        if (consumer != null && vertexIndex == VERTICES - 1) {
            consumer.accept(bakeQuad());
        }
    }

    @Override
    public void method_22901(int red, int green, int blue, int alpha) {  // defaultColor
        // Colours are only stored per vertex; refuse a default colour rather than drop the value.
        throw new UnsupportedOperationException("QuadBakingVertexConsumer has no default colour - set the colour per vertex");
    }

    @Override
    public void method_35666() {  // unsetDefaultColor
        // No default colour exists to unset (see defaultColor above).
    }

    private static int packNormal(float x, float y, float z) {
        int nx = (int) (class_3532.method_15363(x, -1.0F, 1.0F) * 127.0F) & 0xFF;
        int ny = (int) (class_3532.method_15363(y, -1.0F, 1.0F) * 127.0F) & 0xFF;
        int nz = (int) (class_3532.method_15363(z, -1.0F, 1.0F) * 127.0F) & 0xFF;
        return nz << 16 | ny << 8 | nx;
    }

    /** Bakes the collected vertices into a quad, then resets for the next one. */
    public class_777 bakeQuad() {
        if (vertexIndex != VERTICES - 1) {
            throw new IllegalStateException("bakeQuad() with " + (vertexIndex + 1) + " vertices; a quad needs exactly "
                    + VERTICES + ".");
        }
        class_777 quad = new class_777(vertexData.clone(), tintIndex, direction, sprite, shade);
        vertexIndex = -1;
        return quad;
    }
}
