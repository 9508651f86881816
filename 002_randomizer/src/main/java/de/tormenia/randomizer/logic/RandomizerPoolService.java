/*
 * Builds one fixed list of ready-made stacks and one list of enchantment templates, then picks a
 * single uniformly random entry across both lists on each rollStack call. The static fields are
 * filled in declaration order at class load: the templates, then the effect list, then
 * STATIC_POOL. STATIC_POOL holds every allowed registry item, up to three stacks per registered
 * potion, and one stack per effect entry. A template becomes a stack only when it is drawn,
 * because building it needs the registryManager passed to rollStack. size reports the same
 * combined count that rollStack draws over.
 */
package de.tormenia.randomizer.logic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9298;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class RandomizerPoolService {
    /**
     * Full identifiers with namespace, compared against id.toString(). addBaseItems checks this
     * set before shouldExclude, which matches only on the path string.
     */
    private static final Set<String> EXCLUDED_ITEMS = Set.of(
        "minecraft:air",
        "minecraft:cave_air",
        "minecraft:void_air",
        "minecraft:light",
        "minecraft:bedrock",
        "minecraft:barrier",
        "minecraft:command_block",
        "minecraft:chain_command_block",
        "minecraft:repeating_command_block",
        "minecraft:structure_block",
        "minecraft:jigsaw",
        "minecraft:structure_void",
        "minecraft:debug_stick"
    );

    /**
     * Holds 128 entries, one per level from 1 up to the maximum listed for each of the 43 keys in
     * buildEnchantedBookTemplates. An enchantment with five levels therefore takes five slots in
     * the draw, and a one-level enchantment takes one.
     */
    private static final List<EnchantedBookTemplate> ENCHANTED_BOOK_TEMPLATES = buildEnchantedBookTemplates();
    /**
     * Each entry pairs an effect with a duration number and becomes one single-effect stack in
     * addSuspiciousStewVariants. It must stay declared above STATIC_POOL: static initializers run
     * top to bottom, and buildStaticPool reads this list, so moving it below would leave it null
     * during that build.
     */
    private static final List<class_9298.class_8751> SUSPICIOUS_STEW_EFFECTS = List.of(
        new class_9298.class_8751(class_1294.field_5925, 100),
        new class_9298.class_8751(class_1294.field_5913, 120),
        new class_9298.class_8751(class_1294.field_5911, 140),
        new class_9298.class_8751(class_1294.field_5919, 160),
        new class_9298.class_8751(class_1294.field_5899, 240),
        new class_9298.class_8751(class_1294.field_5922, 8),
        new class_9298.class_8751(class_1294.field_5918, 100),
        new class_9298.class_8751(class_1294.field_5924, 160)
    );
    /**
     * Built once at class load and wrapped by List.copyOf, so the list itself cannot be changed
     * afterwards.
     */
    private static final List<class_1799> STATIC_POOL = buildStaticPool();

    private RandomizerPoolService() {
    }

    /**
     * Every entry is equally likely, with static entries taking the low indices and templates the
     * high ones. Example: with 1,000 static entries and 128 templates, nextInt(1128) returning
     * 1005 fails the first test and builds template 5 (1005 − 1000), while 999 returns static
     * entry 999.
     */
    public static class_1799 rollStack(class_5455 registryManager) {
        int staticPoolSize = STATIC_POOL.size();
        int totalSize = staticPoolSize + ENCHANTED_BOOK_TEMPLATES.size();
        int roll = ThreadLocalRandom.current().nextInt(totalSize);
        if (roll < staticPoolSize) {
            // Returns the result of method_7972 on the pooled stack, not the pooled object that
            // every later draw also reaches.
            return STATIC_POOL.get(roll).method_7972();
        }

        // roll is at least staticPoolSize here, so the offset runs from 0 to the template count
        // minus one.
        return ENCHANTED_BOOK_TEMPLATES.get(roll - staticPoolSize).createStack(registryManager);
    }

    public static int size() {
        return STATIC_POOL.size() + ENCHANTED_BOOK_TEMPLATES.size();
    }

    /**
     * The order of the three steps fixes where entries sit in STATIC_POOL but not their odds,
     * since rollStack weights every entry the same.
     */
    private static List<class_1799> buildStaticPool() {
        List<class_1799> pool = new ArrayList<>();
        addBaseItems(pool);
        addPotionVariants(pool);
        addSuspiciousStewVariants(pool);
        return List.copyOf(pool);
    }

    private static void addBaseItems(List<class_1799> pool) {
        // Walks every registered item. An item is kept only if its identifier is found, it is
        // absent from EXCLUDED_ITEMS, shouldExclude rejects nothing, and method_7960 does not
        // report its method_7854 stack.
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id == null) {
                continue;
            }
            if (EXCLUDED_ITEMS.contains(id.toString())) {
                continue;
            }
            if (shouldExclude(id)) {
                continue;
            }

            class_1799 stack = item.method_7854();
            if (stack.method_7960()) {
                continue;
            }

            pool.add(stack.method_7972());
        }
    }

    private static void addPotionVariants(List<class_1799> pool) {
        // Tries each potion entry on three base items, so one potion adds up to three pool
        // entries. addPotionStack drops any combination for which method_7960 returns true.
        for (class_6880<class_1842> potion : class_7923.field_41179.method_40295()) {
            addPotionStack(pool, class_1802.field_8574, potion);
            addPotionStack(pool, class_1802.field_8436, potion);
            addPotionStack(pool, class_1802.field_8150, potion);
        }
    }

    private static void addPotionStack(List<class_1799> pool, class_1792 item, class_6880<class_1842> potion) {
        class_1799 stack = class_1844.method_57400(item, potion);
        if (!stack.method_7960()) {
            pool.add(stack);
        }
    }

    /**
     * levels expands each key into per-level templates, and the 43 resulting lists are flattened
     * in the listed order into one list by Stream.toList.
     */
    private static List<EnchantedBookTemplate> buildEnchantedBookTemplates() {
        return List.of(
            levels(class_1893.field_9111, 4),
            levels(class_1893.field_9095, 4),
            levels(class_1893.field_9129, 4),
            levels(class_1893.field_9107, 4),
            levels(class_1893.field_9096, 4),
            levels(class_1893.field_9127, 3),
            levels(class_1893.field_9105, 1),
            levels(class_1893.field_9097, 3),
            levels(class_1893.field_9128, 3),
            levels(class_1893.field_9122, 2),
            levels(class_1893.field_9113, 1),
            levels(class_1893.field_23071, 3),
            levels(class_1893.field_38223, 3),
            levels(class_1893.field_9118, 5),
            levels(class_1893.field_9123, 5),
            levels(class_1893.field_9112, 5),
            levels(class_1893.field_9121, 2),
            levels(class_1893.field_9124, 2),
            levels(class_1893.field_9110, 3),
            levels(class_1893.field_9115, 3),
            levels(class_1893.field_9131, 5),
            levels(class_1893.field_9099, 1),
            levels(class_1893.field_9119, 3),
            levels(class_1893.field_9130, 3),
            levels(class_1893.field_9103, 5),
            levels(class_1893.field_9116, 2),
            levels(class_1893.field_9126, 1),
            levels(class_1893.field_9125, 1),
            levels(class_1893.field_9114, 3),
            levels(class_1893.field_9100, 3),
            levels(class_1893.field_9120, 3),
            levels(class_1893.field_9106, 5),
            levels(class_1893.field_9104, 3),
            levels(class_1893.field_9117, 1),
            levels(class_1893.field_9108, 1),
            levels(class_1893.field_9098, 3),
            levels(class_1893.field_9132, 4),
            levels(class_1893.field_50157, 5),
            levels(class_1893.field_50158, 4),
            levels(class_1893.field_50159, 3),
            levels(class_1893.field_63420, 3),
            levels(class_1893.field_9101, 1),
            levels(class_1893.field_9109, 1)
        ).stream().flatMap(Collection::stream).toList();
    }

    private static void addSuspiciousStewVariants(List<class_1799> pool) {
        for (class_9298.class_8751 effect : SUSPICIOUS_STEW_EFFECTS) {
            // Makes a fresh stack per effect, each carrying a list with only that one effect under
            // field_49652. The pool therefore gets exactly one stack per SUSPICIOUS_STEW_EFFECTS
            // entry, eight in all.
            class_1799 stack = new class_1799(class_1802.field_8766);
            stack.method_57379(class_9334.field_49652, new class_9298(List.of(effect)));
            pool.add(stack);
        }
    }

    /**
     * Path rules on top of EXCLUDED_ITEMS. The test and debug rules are substring matches, so a
     * path such as "sample_test_item" is excluded wherever the word appears.
     */
    private static boolean shouldExclude(class_2960 id) {
        String path = id.method_12832();
        if (path.endsWith("_banner_pattern")) {
            return true;
        }

        if (path.equals("writable_book") || path.equals("written_book") || path.equals("knowledge_book")) {
            return true;
        }

        if (path.equals("map") || path.equals("filled_map")) {
            return true;
        }

        if (path.contains("test") || path.contains("debug")) {
            return true;
        }

        // Keeps the plain "copper_golem_statue" but rejects any longer path containing it;
        // "waxed_copper_golem_statue", for example, returns true here.
        if (path.contains("copper_golem_statue") && !path.equals("copper_golem_statue")) {
            return true;
        }

        return false;
    }

    /**
     * Returns maxLevel templates with levels 1 through maxLevel. For example, maxLevel 3 gives
     * levels 1, 2 and 3, and 0 or less gives an empty list.
     */
    private static List<EnchantedBookTemplate> levels(class_5321<class_1887> key, int maxLevel) {
        List<EnchantedBookTemplate> templates = new ArrayList<>(maxLevel);
        for (int level = 1; level <= maxLevel; level++) {
            templates.add(new EnchantedBookTemplate(key, level));
        }
        return templates;
    }

    private record EnchantedBookTemplate(class_5321<class_1887> key, int level) {
        /**
         * Looks up the key in the registry obtained from registryManager each time a template is
         * drawn. It then builds a new field_8598 stack whose field_49643 component starts from
         * field_49385 and holds just this key at this level.
         */
        private class_1799 createStack(class_5455 registryManager) {
            class_6880.class_6883<class_1887> enchantmentEntry = registryManager.method_30530(class_7924.field_41265).method_46747(key);
            class_1799 stack = new class_1799(class_1802.field_8598);
            class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
            builder.method_57550(enchantmentEntry, level);
            stack.method_57379(class_9334.field_49643, builder.method_57549());
            return stack;
        }
    }
}
