/*
 * Opens Patchouli manual pages when ModSetup.patchouli is set, and otherwise sends a formatted
 * chat message saying the manual is missing. The two overloads that take a server player message
 * that player directly. The overload without a player opens the entry without one and, as a
 * fallback, messages the client player.
 */
package mcjty.lib.compat.patchouli;

import mcjty.lib.setup.ModSetup;
import mcjty.lib.varia.ComponentFactory;
import mcjty.lib.varia.SafeClientTools;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import vazkii.patchouli.api.PatchouliAPI;

public class PatchouliCompatibility {

    public static void openBookGUI(class_3222 player, class_2960 bookId) {
        if (ModSetup.patchouli) {
            PatchouliAPI.get().openBookGUI(player, bookId);
        } else {
            // The formatting code is put in front of the plain string, so the whole message takes
            // that style.
            player.method_43496(ComponentFactory.literal(class_124.field_1061 + "Patchouli is missing! No manual present"));
        }
    }

    public static void openBookEntry(class_3222 player, class_2960 bookId, class_2960 entry, int page) {
        if (ModSetup.patchouli) {
            PatchouliAPI.get().openBookEntry(player, bookId, entry, page);
        } else {
            player.method_43496(ComponentFactory.literal(class_124.field_1061 + "Patchouli is missing! No manual present"));
        }
    }

    public static void openBookEntry(class_2960 bookId, class_2960 entry, int page) {
        if (ModSetup.patchouli) {
            PatchouliAPI.get().openBookEntry(bookId, entry, page);
        } else {
            // With no player argument, the fallback goes to the client player, and the message is
            // dropped when getClientPlayer returns null.
            class_1657 player = SafeClientTools.getClientPlayer();
            if (player != null) {
                player.method_43496(ComponentFactory.literal(class_124.field_1061 + "Patchouli is missing! No manual present"));
            }
        }
    }
}
