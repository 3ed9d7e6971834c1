/*
 * Builds item tag keys once, as static constants, so other code can refer to shared item tags
 * without repeating their identifiers. Both private helpers create keys in the item registry and
 * differ only in the namespace they put in the identifier: minecraft for the vanilla ore tags, c
 * for every other constant. Nothing here is computed at call time; each constant is a fixed key
 * made when the nested Items class is first loaded.
 */
package mcjty.lib.fabric.common;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Common "c" item tags and minecraft: item tags, as class_6862 tag keys.
 */
public final class Tags {

    /**
     * Holds only static members; the private constructor keeps it from being instantiated, and
     * Items does the same.
     */
    private Tags() {
    }

    /**
     * Creates an item tag key whose identifier has namespace minecraft and the given path; for
     * example path coal_ores gives namespace minecraft, path coal_ores.
     */
    private static class_6862<class_1792> vanilla(String path) {
        return class_6862.method_40092(class_7924.field_41197, new class_2960("minecraft", path));
    }

    /**
     * Same as vanilla except that the identifier's namespace is c.
     */
    private static class_6862<class_1792> conventional(String path) {
        return class_6862.method_40092(class_7924.field_41197, new class_2960("c", path));
    }

    /** Item tags. */
    public static final class Items {
        private Items() {
        }

        /**
         * Constants from ORES_COAL through ORES_REDSTONE use the minecraft namespace; ORES_QUARTZ
         * and all constants after it use c.
         */
        public static final class_6862<class_1792> ORES_COAL = vanilla("coal_ores");
        public static final class_6862<class_1792> ORES_DIAMOND = vanilla("diamond_ores");
        public static final class_6862<class_1792> ORES_EMERALD = vanilla("emerald_ores");
        public static final class_6862<class_1792> ORES_GOLD = vanilla("gold_ores");
        public static final class_6862<class_1792> ORES_IRON = vanilla("iron_ores");
        public static final class_6862<class_1792> ORES_LAPIS = vanilla("lapis_ores");
        public static final class_6862<class_1792> ORES_REDSTONE = vanilla("redstone_ores");
        public static final class_6862<class_1792> ORES_QUARTZ = conventional("quartz_ores");
        public static final class_6862<class_1792> GLASS = conventional("glass_blocks");
        public static final class_6862<class_1792> GLASS_PANES = conventional("glass_panes");
        public static final class_6862<class_1792> CHESTS = conventional("chests");
        public static final class_6862<class_1792> SANDSTONE = conventional("sandstone_blocks");
        public static final class_6862<class_1792> INGOTS_IRON = conventional("iron_ingots");
        public static final class_6862<class_1792> COBBLESTONE = conventional("cobblestones");
        public static final class_6862<class_1792> STONE = conventional("stones");
        public static final class_6862<class_1792> NETHERRACK = conventional("netherracks");
        public static final class_6862<class_1792> OBSIDIAN = conventional("obsidians");
        public static final class_6862<class_1792> GRAVEL = conventional("gravels");
        public static final class_6862<class_1792> END_STONES = conventional("end_stones");
        public static final class_6862<class_1792> CROPS = conventional("crops");
        public static final class_6862<class_1792> ENDER_PEARLS = conventional("ender_pearls");

        /**
         * Storage block paths put the material after a storage_blocks/ prefix, so each key names
         * one material inside that shared group; for example STORAGE_BLOCKS_IRON has namespace c
         * and path storage_blocks/iron.
         */
        public static final class_6862<class_1792> STORAGE_BLOCKS_COAL = conventional("storage_blocks/coal");
        public static final class_6862<class_1792> STORAGE_BLOCKS_DIAMOND = conventional("storage_blocks/diamond");
        public static final class_6862<class_1792> STORAGE_BLOCKS_EMERALD = conventional("storage_blocks/emerald");
        public static final class_6862<class_1792> STORAGE_BLOCKS_GOLD = conventional("storage_blocks/gold");
        public static final class_6862<class_1792> STORAGE_BLOCKS_IRON = conventional("storage_blocks/iron");
        public static final class_6862<class_1792> STORAGE_BLOCKS_LAPIS = conventional("storage_blocks/lapis");
        public static final class_6862<class_1792> STORAGE_BLOCKS_QUARTZ = conventional("storage_blocks/quartz");
        public static final class_6862<class_1792> STORAGE_BLOCKS_REDSTONE = conventional("storage_blocks/redstone");
    }
}
