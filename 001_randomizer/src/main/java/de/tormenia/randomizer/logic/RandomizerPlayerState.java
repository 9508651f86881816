/*
 * Finds, repairs and hands out randomizer sticks for a player. ensureStarterStick first rewrites
 * every stick found in the inventory slots and the off hand, swapping older plain-stick lookalikes
 * for real sticks, and gives a new stick only when none was found. isRandomizerStick also runs on
 * the client to decide whether a use request is sent.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.RandomizerConstants;
import de.tormenia.randomizer.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class RandomizerPlayerState {
	private RandomizerPlayerState() {
	}

	public static void ensureStarterStick(class_3222 player) {
		if (normalizeExistingSticks(player)) {
			return;
		}

		// Reached only when no stick or legacy stick exists anywhere, so the repeated join checks
		// do not hand out duplicates.
		player.method_7270(RandomizerItemFactory.createRandomizerStick());
	}

	public static boolean hasRandomizerStick(class_3222 player) {
		for (int slot = 0; slot < player.method_31548().method_5439(); ++slot) {
			if (isRandomizerStick(player.method_31548().method_5438(slot))) {
				return true;
			}
		}

		return isRandomizerStick(player.method_6079());
	}

	public static boolean isRandomizerStick(class_1799 stack) {
		// Checks for empty first, then matches on item type only; name and data play no part.
		return !stack.method_7960() && stack.method_31574(ModItems.RANDOMIZER_STICK);
	}

	private static boolean normalizeExistingSticks(class_3222 player) {
		boolean foundStick = false;

		for (int slot = 0; slot < player.method_31548().method_5439(); ++slot) {
			class_1799 stack = player.method_31548().method_5438(slot);
			// Real sticks are reconfigured in place; legacy ones are replaced by a fresh stick in
			// the same slot.
			if (isRandomizerStick(stack) || isLegacyRandomizerStick(stack)) {
				if (isRandomizerStick(stack)) {
					ModItems.configureDefaultStack(stack);
				} else {
					player.method_31548().method_5447(slot, RandomizerItemFactory.createRandomizerStick());
				}
				foundStick = true;
			}
		}

		// The off hand is checked on its own, after the slot loop.
		class_1799 offHandStack = player.method_6079();
		if (isRandomizerStick(offHandStack) || isLegacyRandomizerStick(offHandStack)) {
			if (isRandomizerStick(offHandStack)) {
				ModItems.configureDefaultStack(offHandStack);
			} else {
				player.method_6122(class_1268.field_5810, RandomizerItemFactory.createRandomizerStick());
			}
			foundStick = true;
		}

		// These two follow-up calls only run when at least one stick was rewritten.
		if (foundStick) {
			player.method_31548().method_5431();
			player.field_7498.method_7623();
		}

		return foundStick;
	}

	// Plain sticks marked as randomizer by custom data or by name
	private static boolean isLegacyRandomizerStick(class_1799 stack) {
		// Only stacks of the item in class_1802.field_8600 qualify; the wand flag in custom data
		// is checked before the name.
		if (stack.method_7960() || !stack.method_31574(class_1802.field_8600)) {
			return false;
		}

		class_9279 customData = stack.method_58694(class_9334.field_49628);
		if (customData != null && customData.method_57461().method_10577(RandomizerConstants.WAND_KEY).orElse(false)) {
			return true;
		}

		class_2561 customName = stack.method_58694(class_9334.field_49631);
		// The name test ignores case and matches anywhere in the text, so a name like "my
		// randomizer" also counts.
		return customName != null && customName.getString().toUpperCase().contains("RANDOMIZER");
	}
}
