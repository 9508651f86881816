/*
 * Builds, once at class load, an unmodifiable list of item identifiers from the item registry and
 * draws random targets from it. rollTarget repeats the draw until the result differs from the
 * previous target, with fixed answers for pools of size zero and one.
 */
package de.tormenia.randomizer.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Supplies target items for Force Item Battle.
 * It excludes unobtainable or administrator-only items such as command blocks and barriers.
 */
public final class ForceItemPoolService {
    /**
     * Full namespaced identifiers. Compared with RandomizerPoolService, bedrock is not listed
     * here, and the knowledge book is excluded here instead of in shouldExclude.
     */
    private static final Set<String> EXCLUDED_ITEMS = Set.of(
        "minecraft:air",
        "minecraft:cave_air",
        "minecraft:void_air",
        "minecraft:light",
        "minecraft:barrier",
        "minecraft:command_block",
        "minecraft:chain_command_block",
        "minecraft:repeating_command_block",
        "minecraft:structure_block",
        "minecraft:jigsaw",
        "minecraft:structure_void",
        "minecraft:debug_stick",
        "minecraft:knowledge_book"
    );

    private static final List<class_2960> TARGET_POOL = buildTargetPool();

    private ForceItemPoolService() {
    }

    /**
     * Each draw is uniform, and a draw equal to previous is repeated. With n distinct identifiers
     * and previous among them, each try succeeds with probability (n−1)/n, so 1,000 entries need
     * about 1.001 tries on average. A null previous never matches, so the first draw is kept.
     */
    public static class_2960 rollTarget(class_2960 previous) {
        if (TARGET_POOL.isEmpty()) {
            // Fallback used when every registry item was filtered out: a fixed identifier built by
            // method_60656 from "stone".
            return class_2960.method_60656("stone");
        }
        if (TARGET_POOL.size() == 1) {
            // With one candidate, the loop below could never end if previous equals it, so that
            // entry is returned even when it repeats.
            return TARGET_POOL.getFirst();
        }
        class_2960 rolled;
        do {
            rolled = TARGET_POOL.get(ThreadLocalRandom.current().nextInt(TARGET_POOL.size()));
        } while (rolled.equals(previous));
        return rolled;
    }

    public static int size() {
        return TARGET_POOL.size();
    }

    private static List<class_2960> buildTargetPool() {
        List<class_2960> pool = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id == null) {
                continue;
            }
            if (EXCLUDED_ITEMS.contains(id.toString()) || shouldExclude(id)) {
                continue;
            }
            // Skips the four items that RandomizerPoolService uses as the base for enchanted books
            // and potion variants.
            if (item == class_1802.field_8598 || item == class_1802.field_8574 || item == class_1802.field_8436 || item == class_1802.field_8150) {
                continue;
            }
            if (item.method_7854().method_7960()) {
                continue;
            }
            pool.add(id);
        }
        return List.copyOf(pool);
    }

    private static boolean shouldExclude(class_2960 id) {
        String path = id.method_12832();
        if (path.endsWith("_banner_pattern")) {
            return true;
        }
        if (path.equals("writable_book") || path.equals("written_book")) {
            return true;
        }
        if (path.equals("map") || path.equals("filled_map")) {
            return true;
        }
        if (path.contains("test") || path.contains("debug")) {
            return true;
        }
        // Unlike RandomizerPoolService, this also drops the plain "copper_golem_statue", since
        // every path containing it matches.
        if (path.contains("copper_golem_statue")) {
            return true;
        }
        return false;
    }
}
