// Stand-in for Minecraft's BlockTags (class_3481, Yarn BlockTags): the block tags the mods test, with their blocks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each tag holds only the one block given here, not the data-pack contents Minecraft loads.
 */
public final class class_3481 {
    private static final Map<class_6862<class_2248>, Set<class_2248>> MEMBERS = new HashMap<>();

    public static final class_6862<class_2248> field_15475 = of("logs", Blocks.OAK_LOG); // LOGS
    public static final class_6862<class_2248> field_15503 = of("leaves", Blocks.OAK_LEAVES); // LEAVES
    public static final class_6862<class_2248> field_16443 = of("beds", Blocks.RED_BED); // BEDS

    private class_3481() {
    }

    private static class_6862<class_2248> of(String path, class_2248... blocks) {
        class_6862<class_2248> tag = new class_6862<>(class_7924.BLOCK, class_2960.method_60656(path));
        MEMBERS.put(tag, Set.of(blocks));
        return tag;
    }

    static boolean contains(class_6862<class_2248> tag, class_2248 block) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(block);
    }
}
