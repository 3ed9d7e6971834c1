package mcjty.lib.compat.probe;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

/**
 * What a probe driver writes its overlay lines to. Each method starts a new line, except the
 * {@code append} ones, which continue the previous line.
 */
public interface ProbeInfoBuilder {

    /** A line showing {@code key} followed by {@code value}. */
    void label(String key, Object value);

    void info(String text);

    void error(String text);

    void warning(String text);

    void highlighted(String text);

    void ok(String text);

    /** A line showing the stack's item icon. */
    void item(class_1799 stack);

    void appendLabel(String key, Object value);

    void appendInfo(String text);

    void appendError(String text);

    void appendOk(String text);

    /** An element drawn by the {@link ProbeElementRenderer} registered under {@code rendererId}. */
    void element(class_2960 rendererId, class_2487 data, boolean sameLine);
}
