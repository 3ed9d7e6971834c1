/*
 * Drives the Jade, JEI and Patchouli integrations the way those mods would call them, using the
 * registrations captured when the game started. The Jade tests run a TOPDriver through the server
 * data provider and then the client tooltip component, and check the lines, elements and sizes
 * that come out; the other tests check JEI's extra screen areas and the Patchouli fallback when
 * the mod is marked absent.
 */
package mcjty.lib.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mcjty.lib.Host;
import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.compat.jade.DriverComponentProvider;
import mcjty.lib.compat.patchouli.PatchouliCompatibility;
import mcjty.lib.compat.probe.*;
import mcjty.lib.compat.theoneprobe.*;
import mcjty.lib.gui.GenericGuiContainer;
import mcjty.lib.setup.ModSetup;
import mcjty.lib.tileentity.GenericTileEntity;
import mezz.jei.StandInJei;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import snownee.jade.StandInJade;
import snownee.jade.api.*;
import snownee.jade.api.ui.*;
import vazkii.patchouli.api.PatchouliAPI;

class CompatTest {
    /**
     * Hands out whatever driver the current test set, so one registered block serves every Jade
     * test.
     */
    static class ProbeBlock extends BaseBlock implements TOPInfoProvider {
        TOPDriver driver;
        ProbeBlock() { super(class_4970.class_2251.method_9637()); }
        public TOPDriver getProbeDriver() { return driver; }
    }

    static final ProbeBlock BLOCK = class_2378.method_10230(class_7923.field_41175, new class_2960("compattest", "probe"), new ProbeBlock());
    static final IWailaCommonRegistration common = StandInJade.COMMON;
    static final IWailaClientRegistration client = StandInJade.CLIENT;
    /**
     * Filled by the server step of look and read by its client step, then left for the tests to
     * inspect.
     */
    static class_2487 data;

    /** As Jade, whose start registered the plugins: server data and the tooltip for the looked-at block. */
    static List<List<Element>> look(TOPDriver driver, boolean details) {
        BLOCK.driver = driver;
        class_3218 level = Host.SERVER.method_30002();
        class_2338 pos = new class_2338(7, 70, 7);
        // Places the probe block so both accessors below describe a real block at pos.
        level.method_8652(pos, BLOCK.method_9564(), 3);
        data = new class_2487();
        // Server side first: the first data provider registered for GenericTileEntity writes the
        // driver's output into data, which the client accessor below carries.
        common.blockDataProviders.get(GenericTileEntity.class).get(0).appendServerData(data,
                new BlockAccessor(level, Host.PLAYER, BLOCK.method_9564(), pos, class_2350.field_11036, details, null));
        ITooltip tip = new ITooltip();
        // Client side: the first component registered for BaseBlock turns data into tooltip lines;
        // details picks the mode the driver sees, EXTENDED for true and NORMAL for false.
        client.blockComponents.get(BaseBlock.class).get(0).appendTooltip(tip,
                new BlockAccessor(level, Host.PLAYER, BLOCK.method_9564(), pos, class_2350.field_11036, details, data), null);
        return tip.lines;
    }

    static String text(Element e) {
        return ((IElementHelper.Text) e).text.toString();
    }

    @Test
    void jadeShowsDriverOutput() {
        class_2960 bar = new class_2960("compattest", "bar");
        List<Integer> drawnAt = new ArrayList<>();
        // Width comes from the element's data, 40 here, height is fixed at 5, and each render
        // records its x.
        ProbeElements.register(bar, new ProbeElementRenderer() {
            public int getWidth(class_2487 d) { return d.method_10550("w"); }
            public int getHeight(class_2487 d) { return 5; }
            public void render(class_332 g, int x, int y, class_2487 d) { drawnAt.add(x); }
        });
        class_2487 d = new class_2487();
        d.method_10569("w", 40);
        List<List<Element>> lines = look((mode, b, player, level, state, pos, side) -> {
            b.label("Mode ", mode);
            b.appendInfo("!");
            b.item(new class_1799(class_1802.field_8407));
            b.element(bar, d, true);
            // No renderer is registered for this id, so this element is left out of the tooltip.
            b.element(new class_2960("compattest", "none"), d, false);
        }, true);
        assertEquals(List.of(DriverComponentProvider.INSTANCE), common.blockDataProviders.get(GenericTileEntity.class));
        assertEquals(List.of(DriverComponentProvider.INSTANCE), client.blockComponents.get(BaseBlock.class));
        assertEquals(1, CompatIntegration.registered("jade", "mcjtylib"));
        // All five driver calls are stored under mcjtylib_driver_lines, including the element
        // later skipped.
        assertEquals(5, data.method_10554("mcjtylib_driver_lines", 10).size());
        // The label and info share the first line; the item icon and bar element share the second.
        assertEquals(2, lines.size(), "no renderer: skipped");
        assertEquals("§7Mode §fEXTENDED§r", text(lines.get(0).get(0)));
        assertEquals("§f!", text(lines.get(0).get(1)));
        Element icon = lines.get(1).get(0), element = lines.get(1).get(1);
        assertEquals(class_1802.field_8407, ((IElementHelper.Item) icon).stack.method_7909());
        assertEquals(List.of(16f, 13f), List.of(icon.getCachedSize().field_1343, icon.getCachedSize().field_1342));
        assertEquals(40f, element.getSize().field_1343);
        // An x of 3.9 reaches the renderer as 3.
        element.render(null, 3.9f, 1f, 99f, 99f);
        assertEquals(List.of(3), drawnAt);
    }

    @Test
    void throwingDriverKeepsItsLines() {
        List<List<Element>> lines = look((mode, b, player, level, state, pos, side) -> {
            // The lines made before the throw are kept and an error line is added after them.
            b.warning("mode " + mode);
            throw new IllegalStateException("driver bug");
        }, false);
        assertEquals(List.of("§emode NORMAL", "§cError building overlay info"), lines.stream().map(l -> text(l.get(0))).toList());
    }

    @Test
    void jeiGetsTheScreensCurrentAreas() {
        IGuiContainerHandler handler = StandInJei.guiHandlers.genericGuiContainerHandlers.get(GenericGuiContainer.class);
        // The anonymous subclass only exposes the protected bounds list so the test can change it.
        var screen = new GenericGuiContainer<GenericTileEntity, class_1703>(new class_1703(null, 0) { },
                Host.PLAYER.method_31548(), class_2561.method_43473()) {
            List<class_768> bounds() { return extraWindowBounds; }
        };
        assertEquals(List.of(), handler.getGuiExtraAreas(screen));
        class_768 side = new class_768(200, 10, 60, 80);
        // Bounds added after the first query appear in the next one, so the handler reads the
        // screen's areas on each call.
        screen.bounds().add(side);
        assertEquals(List.of(side), handler.getGuiExtraAreas(screen));
        assertEquals(1, CompatIntegration.registered("jei", "mcjtylib"));
    }

    @Test
    void patchouliOpensTheBookOrSaysItIsMissing() {
        boolean was = ModSetup.patchouli;
        assertTrue(was, "Patchouli is loaded");
        class_2960 book = new class_2960("compattest", "manual"), entry = new class_2960("compattest", "intro");
        List<PatchouliAPI.Opened> opened = PatchouliAPI.get().opened;
        List<class_2561> chat = class_310.method_1551().field_1705.method_1743().messages;
        try {
            ModSetup.patchouli = true;
            PatchouliCompatibility.openBookGUI(Host.PLAYER, book);
            PatchouliCompatibility.openBookEntry(Host.PLAYER, book, entry, 3);
            // openBookGUI records no entry and page 0; openBookEntry records the entry and page
            // given.
            assertEquals(List.of(new PatchouliAPI.Opened(Host.PLAYER, book, null, 0), new PatchouliAPI.Opened(Host.PLAYER, book, entry, 3)),
                    opened.subList(opened.size() - 2, opened.size()));
            int books = opened.size(), said = chat.size();
            ModSetup.patchouli = false;
            PatchouliCompatibility.openBookEntry(Host.PLAYER, book, entry, 3);
            // With the flag false neither overload opens a book, and each, with or without a
            // player, adds the missing-manual message once.
            PatchouliCompatibility.openBookEntry(book, entry, 1);
            assertEquals(books, opened.size());
            assertEquals(Collections.nCopies(2, "§cPatchouli is missing! No manual present"),
                    chat.subList(said, chat.size()).stream().map(class_2561::getString).toList());
        } finally {
            ModSetup.patchouli = was;
        }
    }
}
