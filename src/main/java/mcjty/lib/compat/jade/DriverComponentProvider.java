/*
 * Bridges McJtyLib probe drivers to Jade. On the server, appendServerData runs the block's
 * TOPDriver against a RecordingBuilder, which turns each call into a small compound stored in a
 * list under KEY. On the client, appendTooltip reads that list back and turns each entry into
 * coloured text, an item icon or a custom ProbeElement. The server step must fill the tag before
 * the client step can show anything. One shared INSTANCE serves both sides, and two concurrent
 * sets make sure each driver failure and each missing renderer is logged only once.
 */
package mcjty.lib.compat.jade;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mcjty.lib.compat.probe.ProbeElementRenderer;
import mcjty.lib.compat.probe.ProbeElements;
import mcjty.lib.compat.probe.ProbeInfoBuilder;
import mcjty.lib.compat.probe.ProbeMode;
import mcjty.lib.compat.theoneprobe.TOPDriver;
import mcjty.lib.compat.theoneprobe.TOPInfoProvider;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_241;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.Element;
import snownee.jade.api.ui.IElementHelper;

public class DriverComponentProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Both appendServerData and appendTooltip use this key, so the list written by the server is
     * only found if the two agree.
     */
    private static final String KEY = "mcjtylib_driver_lines";

    /** Blocks whose driver failed, so each failure is logged once rather than on every update. */
    private static final Set<class_2960> LOGGED_FAILURES = ConcurrentHashMap.newKeySet();

    /** Element ids with no renderer registered, so a mis-targeted overlay is said once, not per frame. */
    private static final Set<String> LOGGED_MISSING_ELEMENTS = ConcurrentHashMap.newKeySet();

    /**
     * This is the single instance registered with Jade; the private constructor keeps it the only
     * one.
     */
    public static final DriverComponentProvider INSTANCE = new DriverComponentProvider();
    private static final class_2960 UID = new class_2960("mcjtylib", "driver");

    private DriverComponentProvider() {
    }

    @Override
    public class_2960 getUid() {
        return UID;
    }

    @Override
    public void appendServerData(class_2487 tag, BlockAccessor accessor) {
        class_2248 block = accessor.getBlock();
        if (!(block instanceof TOPInfoProvider provider)) {
            return;
        }
        TOPDriver driver = provider.getProbeDriver();
        class_1937 level = accessor.getLevel();
        // With no driver or no level, KEY is never written, so appendTooltip finds no list and
        // adds nothing.
        if (driver == null || level == null) {
            return;
        }
        // Skip when the block at the position is no longer the one this accessor was made for.
        if (level.method_8320(accessor.getPosition()).method_26204() != block) {
            return;
        }

        // Jade's detail flag selects the driver's extended output; otherwise the driver gets the
        // normal mode.
        ProbeMode mode = accessor.showDetails() ? ProbeMode.EXTENDED : ProbeMode.NORMAL;
        class_2499 lines = new class_2499();
        // Lines the driver added before throwing stay in the list, and the error line goes after
        // them, so partial output is still shown.
        try {
            driver.addProbeInfo(mode, new RecordingBuilder(lines), accessor.getPlayer(),
                    level, accessor.getBlockState(), accessor.getPosition(), accessor.getSide());
        } catch (RuntimeException e) {
            // Set.add returns false for a block id that is already in the set, so only the first
            // failure per block is logged, but the error line is added on every update.
            if (LOGGED_FAILURES.add(class_7923.field_41175.method_10221(block))) {
                LOGGER.error("[jade] probe driver for {} threw; its overlay shows an error line",
                        class_7923.field_41175.method_10221(block), e);
            }
            lines.add(line("error", "Error building overlay info", ""));
        }
        // Once the checks above pass, the list is always stored, even when the driver added
        // nothing.
        tag.method_10566(KEY, lines);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        class_2487 tag = accessor.getServerData();
        if (!tag.method_10573(KEY, 9)) {  // 9 = TAG_List
            return;
        }
        class_2499 lines = tag.method_10554(KEY, 10);  // 10 = TAG_Compound
        for (int i = 0; i < lines.size(); i++) {
            class_2487 line = lines.method_10602(i);
            String text = line.method_10558("a");
            // Text kinds each get a fixed formatting; a label is two parts, the key in one style
            // with the value appended in another. Null means the kind is not plain text and falls
            // through to the second switch.
            class_2561 styled = switch (line.method_10558("k")) {
                case "label" -> class_2561.method_43470(text).method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(line.method_10558("b")).method_27692(class_124.field_1068));
                case "info" -> class_2561.method_43470(text).method_27692(class_124.field_1068);
                case "ok" -> class_2561.method_43470(text).method_27692(class_124.field_1060);
                case "warning" -> class_2561.method_43470(text).method_27692(class_124.field_1054);
                case "error" -> class_2561.method_43470(text).method_27692(class_124.field_1061);
                case "highlighted" -> class_2561.method_43470(text).method_27692(class_124.field_1065);
                default -> null;
            };
            if (styled != null) {
                // "same" is set by the append methods and by element when sameLine is true. It
                // makes the entry continue the previous tooltip row; lines from line() never set
                // it, so they start a new row.
                if (line.method_10577("same")) {
                    tooltip.append(styled);
                } else {
                    tooltip.add(styled);
                }
                continue;
            }
            switch (line.method_10558("k")) {
                case "item" -> {
                    // The string is the registry id written by RecordingBuilder.item, and the icon
                    // is always sized 16 by 13.
                    class_1792 item = class_7923.field_41178.method_10223(new class_2960(text));
                    tooltip.add(IElementHelper.get().item(new class_1799(item)).size(new class_241(16, 13)));
                }
                case "element" -> {
                    class_2960 id = class_2960.method_12829(text);
                    // A null parsed id and an id with no registered renderer are handled the same
                    // way: the element is skipped.
                    ProbeElementRenderer renderer = id == null ? null : ProbeElements.get(id);
                    if (renderer == null) {
                        // This is keyed by the raw id string, so each missing renderer is warned
                        // about once across all blocks, not once per frame.
                        if (LOGGED_MISSING_ELEMENTS.add(text)) {
                            LOGGER.warn("[jade] no ProbeElementRenderer registered for probe element '{}'; "
                                    + "it is not drawn", text);
                        }
                        break;
                    }
                    // The renderer gets the compound stored under "d", which is the data the
                    // driver passed to element.
                    ProbeElement element = new ProbeElement(renderer, line.method_10562("d"));
                    if (line.method_10577("same")) {
                        tooltip.append(element);
                    } else {
                        tooltip.add(element);
                    }
                }
                // Anything unrecognised shows as plain text rather than vanishing.
                default -> tooltip.add(class_2561.method_43470(text).method_27692(class_124.field_1068));
            }
        }
    }

    /**
     * Builds one serialised entry: "k" is the kind that appendTooltip switches on, "a" is the main
     * text or id, and "b" is the label value, which is empty for every other kind.
     */
    private static class_2487 line(String kind, String text, String value) {
        class_2487 line = new class_2487();
        line.method_10582("k", kind);
        line.method_10582("a", text);
        line.method_10582("b", value);
        return line;
    }

    /**
     * Works like line, but flagged to join the previous tooltip row.
     */
    private static class_2487 appended(String kind, String text, String value) {
        class_2487 line = line(kind, text, value);
        line.method_10556("same", true);
        return line;
    }

    /**
     * Collects one driver's output into serialisable lines, which are built with the server data
     * and turned back into tooltip content in {@link #appendTooltip}.
     */
    private record RecordingBuilder(class_2499 lines) implements ProbeInfoBuilder {

        @Override
        public void label(String key, Object value) {
            // String.valueOf turns a null value into the text "null" instead of throwing.
            lines.add(line("label", key, String.valueOf(value)));
        }

        @Override
        public void info(String text) {
            lines.add(line("info", text, ""));
        }

        @Override
        public void error(String text) {
            lines.add(line("error", text, ""));
        }

        @Override
        public void warning(String text) {
            lines.add(line("warning", text, ""));
        }

        @Override
        public void highlighted(String text) {
            lines.add(line("highlighted", text, ""));
        }

        @Override
        public void ok(String text) {
            lines.add(line("ok", text, ""));
        }

        @Override
        public void item(class_1799 stack) {
            // Only the item's registry id is kept, so the stack's count and other data do not
            // reach the tooltip.
            lines.add(line("item", class_7923.field_41178.method_10221(stack.method_7909()).toString(), ""));
        }

        @Override
        public void appendLabel(String key, Object value) {
            lines.add(appended("label", key, String.valueOf(value)));
        }

        @Override
        public void appendInfo(String text) {
            lines.add(appended("info", text, ""));
        }

        @Override
        public void appendError(String text) {
            lines.add(appended("error", text, ""));
        }

        @Override
        public void appendOk(String text) {
            lines.add(appended("ok", text, ""));
        }

        @Override
        public void element(class_2960 rendererId, class_2487 data, boolean sameLine) {
            // Unlike the other methods, the row choice here comes from the caller, and the
            // renderer id and data travel as "a" and "d".
            class_2487 line = line("element", rendererId.toString(), "");
            line.method_10566("d", data.method_10553());
            line.method_10556("same", sameLine);
            lines.add(line);
        }
    }

    /** One probe element, sized by its renderer and drawn by {@link ProbeElementRenderer#render}. */
    private static final class ProbeElement extends Element {

        private final ProbeElementRenderer renderer;
        private final class_2487 data;

        private ProbeElement(ProbeElementRenderer renderer, class_2487 data) {
            this.renderer = renderer;
            this.data = data;
        }

        @Override
        public class_241 getSize() {
            // The size is worked out from the renderer and this entry's data whenever Jade asks
            // for it.
            return new class_241(renderer.getWidth(data), renderer.getHeight(data));
        }

        @Override
        public void render(class_332 guiGraphics, float x, float y, float maxX, float maxY) {
            // Jade's float coordinates are cut down to ints for the renderer, and maxX and maxY
            // are not passed on.
            renderer.render(guiGraphics, (int) x, (int) y, data);
        }
    }
}
