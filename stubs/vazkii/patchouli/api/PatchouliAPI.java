// Stand-in for Patchouli API PatchouliAPI: only what this project calls. No book GUI; each open is recorded.
package vazkii.patchouli.api;

import java.util.*;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class PatchouliAPI {
    public record Opened(class_3222 player, class_2960 book, class_2960 entry, int page) {
    }

    private static final PatchouliAPI INSTANCE = new PatchouliAPI();
    public final List<Opened> opened = Collections.synchronizedList(new ArrayList<>());

    public static PatchouliAPI get() { return INSTANCE; }

    public void openBookGUI(class_3222 player, class_2960 book) { opened.add(new Opened(player, book, null, 0)); }

    public void openBookEntry(class_3222 player, class_2960 book, class_2960 entry, int page) {
        opened.add(new Opened(player, book, entry, page));
    }

    /**
     * Patchouli opens this for the local client player; here it is recorded with a null player.
     */
    public void openBookEntry(class_2960 book, class_2960 entry, int page) { opened.add(new Opened(null, book, entry, page)); }
}
