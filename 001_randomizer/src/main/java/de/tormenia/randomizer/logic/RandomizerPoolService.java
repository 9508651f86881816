/*
 * Builds the reward pool once, when the class loads, and draws uniformly from it. The pool is a
 * fixed list of stacks (each registered item not excluded and with a non-empty default stack,
 * three item variants per registered potion, eight stew variants) plus 128 enchanted-book
 * templates, one per enchantment level, which are only turned into stacks when drawn because they
 * need a registry lookup. rollStack picks one index over both lists combined, so every entry,
 * including each book level, has the same chance. Only items registered by the time the class
 * loads are included.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.RandomizerConstants;

import java.util.ArrayList;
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
	 * Matched against the full namespaced id string; the stick's own id is listed so a roll never
	 * yields another stick.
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
			"minecraft:debug_stick",
			RandomizerConstants.RANDOMIZER_STICK_ID.toString());

	private static final List<EnchantedBookTemplate> ENCHANTED_BOOK_TEMPLATES = buildEnchantedBookTemplates();
	/**
	 * Each entry yields one stew variant carrying only that effect.
	 */
	private static final List<class_9298.class_8751> SUSPICIOUS_STEW_EFFECTS = List.of(
			new class_9298.class_8751(class_1294.field_5925, 100),
			new class_9298.class_8751(class_1294.field_5913, 120),
			new class_9298.class_8751(class_1294.field_5911, 140),
			new class_9298.class_8751(class_1294.field_5919, 160),
			new class_9298.class_8751(class_1294.field_5899, 240),
			new class_9298.class_8751(class_1294.field_5922, 8),
			new class_9298.class_8751(class_1294.field_5918, 100),
			new class_9298.class_8751(class_1294.field_5924, 160));
	/**
	 * Must stay after SUSPICIOUS_STEW_EFFECTS: static fields initialize in declaration order, and
	 * buildStaticPool reads that list, which would still be null if this came first.
	 */
	private static final List<class_1799> STATIC_POOL = buildStaticPool();

	private RandomizerPoolService() {
	}

	/**
	 * Example: with S static stacks the roll spans 0 to S+127; roll S maps to the first template,
	 * the first enchantment at level 1. The total is never zero because the 128 templates are
	 * always there, so nextInt gets a valid bound.
	 */
	public static class_1799 rollStack(class_5455 registryLookup) {
		int staticPoolSize = STATIC_POOL.size();
		int totalSize = staticPoolSize + ENCHANTED_BOOK_TEMPLATES.size();
		int roll = ThreadLocalRandom.current().nextInt(totalSize);

		if (roll < staticPoolSize) {
			return STATIC_POOL.get(roll).method_7972();
		}

		// Templates build a new stack on each call, resolved against the registries passed in.
		return ENCHANTED_BOOK_TEMPLATES.get(roll - staticPoolSize).createStack(registryLookup);
	}

	public static int size() {
		// Counts templates rather than built books, so this equals the range rollStack draws from.
		return STATIC_POOL.size() + ENCHANTED_BOOK_TEMPLATES.size();
	}

	private static List<class_1799> buildStaticPool() {
		List<class_1799> pool = new ArrayList<>();
		addBaseItems(pool);
		addPotionVariants(pool);
		addSuspiciousStewVariants(pool);
		// The returned list cannot be modified.
		return List.copyOf(pool);
	}

	private static void addBaseItems(List<class_1799> pool) {
		// Iterates the item registry as it stands at class load.
		for (class_1792 item : class_7923.field_41178) {
			class_2960 id = class_7923.field_41178.method_10221(item);
			// Two filters: exact ids in EXCLUDED_ITEMS and path patterns in shouldExclude.
			if (id == null || EXCLUDED_ITEMS.contains(id.toString()) || shouldExclude(id)) {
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
		// Each potion entry is paired with three items, so the static pool gains up to three
		// stacks per potion.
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

	private static List<EnchantedBookTemplate> buildEnchantedBookTemplates() {
		// Each line expands to levels 1 to max through levels(); flatMap joins them in listed
		// order, giving 128 templates for 43 enchantments.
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
				levels(class_1893.field_9109, 1))
				.stream()
				.flatMap(List::stream)
				.toList();
	}

	private static void addSuspiciousStewVariants(List<class_1799> pool) {
		for (class_9298.class_8751 effect : SUSPICIOUS_STEW_EFFECTS) {
			class_1799 stack = new class_1799(class_1802.field_8766);
			stack.method_57379(class_9334.field_49652, new class_9298(List.of(effect)));
			pool.add(stack);
		}
	}

	/**
	 * Looks only at the id's path, so these rules hold in every namespace; for example
	 * "foo:test_tube" is excluded by its "test" substring.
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

		// Keeps the plain copper_golem_statue but drops every other path that contains that text.
		return path.contains("copper_golem_statue") && !path.equals("copper_golem_statue");
	}

	private static List<EnchantedBookTemplate> levels(class_5321<class_1887> key, int maxLevel) {
		List<EnchantedBookTemplate> templates = new ArrayList<>(maxLevel);
		// Levels start at 1; a maxLevel of 0 or less yields no templates for that enchantment.
		for (int level = 1; level <= maxLevel; ++level) {
			templates.add(new EnchantedBookTemplate(key, level));
		}

		return templates;
	}

	private record EnchantedBookTemplate(class_5321<class_1887> key, int level) {
		private class_1799 createStack(class_5455 registryLookup) {
			// Resolves the key against the registry passed in by the caller each time a book is
			// built.
			class_6880.class_6883<class_1887> enchantmentEntry = registryLookup.method_30530(class_7924.field_41265).method_46747(this.key);
			class_1799 stack = new class_1799(class_1802.field_8598);
			// Starts from field_49385 and adds the single entry, so each book carries exactly one
			// enchantment at the template's level.
			class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
			builder.method_57550(enchantmentEntry, this.level);
			stack.method_57379(class_9334.field_49643, builder.method_57549());
			return stack;
		}
	}
}
