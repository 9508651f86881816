// Stand-in for Minecraft's Blocks: the ordinary blocks the jobs need, registered with their block items.
package net.minecraft;

public final class Blocks {
    public static final class_2248 AIR = class_2378.method_10230(class_7923.BLOCK, class_2960.method_60656("air"), new class_2248(true));
    public static final class_2248 STONE = register("stone", new class_2248(false), 64);
    public static final class_2248 DIRT = register("dirt", new class_2248(false), 64);
    public static final class_2248 SHORT_GRASS = register("short_grass", new class_2248(true), 64);
    public static final class_2248 OAK_LOG = register("oak_log", new class_2248(false), 64);
    public static final class_2248 OAK_LEAVES = register("oak_leaves", new class_2248(false), 64);
    public static final class_2248 RED_BED = register("red_bed", new class_2244(), 1);
    public static final class_2248 OAK_DOOR = register("oak_door", new class_2323(), 64);
    public static final class_2248 TALL_GRASS = register("tall_grass", new class_2320(true), 64);

    private Blocks() {
    }

    private static class_2248 register(String path, class_2248 block, int maxCount) {
        class_2960 id = class_2960.method_60656(path);
        class_2378.method_10230(class_7923.BLOCK, id, block);
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, id))
                .method_7889(maxCount);
        // The block item is registered right after its block. In Minecraft, block items are
        // registered by Items, not by Blocks.
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, settings));
        return block;
    }
}
