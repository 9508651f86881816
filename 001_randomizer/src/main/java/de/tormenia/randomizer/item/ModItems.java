/*
 * Registers the randomizer stick item when the class loads and stamps stick stacks with a styled
 * name, two-line lore, a boolean component, an origin mark and a wand flag in custom data. The
 * same setup is applied to new sticks and to existing ones during player checks.
 */
package de.tormenia.randomizer.item;

import de.tormenia.randomizer.RandomizerConstants;
import de.tormenia.randomizer.RandomizerMod;
import de.tormenia.randomizer.logic.RandomizerItemFactory;
import de.tormenia.randomizer.rules.OriginTrackingService;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ModItems {
	private static final class_2583 RANDOMIZER_NAME_STYLE = class_2583.field_24360.method_36139(0x6BE7FF).method_10982(true).method_10978(false);
	private static final class_2583 RANDOMIZER_LORE_STYLE = class_2583.field_24360.method_36139(0x9AA7B0).method_10978(false);
	private static final class_2583 RANDOMIZER_LORE_ACCENT_STYLE = class_2583.field_24360.method_36139(0xFFD36B).method_10978(false);
	/**
	 * Registration happens in this static initializer, so the first use of ModItems from anywhere
	 * registers the item; the settings carry a registry key built from the same id.
	 */
	public static final class_1792 RANDOMIZER_STICK = class_2378.method_10230(
			class_7923.field_41178,
			RandomizerConstants.RANDOMIZER_STICK_ID,
			new RandomizerStickItem(new class_1792.class_1793()
					.method_63686(class_5321.method_29179(class_7924.field_41197, RandomizerConstants.RANDOMIZER_STICK_ID))
					.method_7889(1)));

	private ModItems() {
	}

	/**
	 * Only logs; calling it makes sure the class, and so RANDOMIZER_STICK, has been initialized.
	 */
	public static void register() {
		RandomizerMod.LOGGER.info("Registered Randomizer stick item.");
	}

	/**
	 * Works on the given stack in place. The components are set rather than appended, so running
	 * it again on an already configured stick leaves the same name, lore and flags.
	 */
	public static void configureDefaultStack(class_1799 stack) {
		stack.method_57379(class_9334.field_49631, class_2561.method_43470("RANDOMIZER").method_10862(RANDOMIZER_NAME_STYLE));
		stack.method_57379(class_9334.field_49632, RandomizerItemFactory.lore(
				class_2561.method_43470("Right-click to channel all your levels").method_10862(RANDOMIZER_LORE_STYLE),
				class_2561.method_43470("into one random reward").method_10862(RANDOMIZER_LORE_ACCENT_STYLE)));
		stack.method_57379(class_9334.field_49641, true);
		OriginTrackingService.markAsRandomizerOrigin(stack);

		// Read after markAsRandomizerOrigin, so whatever custom data exists at that point is kept
		// and the wand flag is added next to it.
		class_2487 wandData = stack.method_58694(class_9334.field_49628) != null
				? stack.method_58694(class_9334.field_49628).method_57461()
				: new class_2487();
		wandData.method_10556(RandomizerConstants.WAND_KEY, true);
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(wandData));
	}
}
