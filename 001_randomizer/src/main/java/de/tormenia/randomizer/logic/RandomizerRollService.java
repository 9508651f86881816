/*
 * Turns a player's whole level count into that many copies of one pool item. tryRoll refuses below
 * level 1; otherwise it draws a stack, marks its origin, removes the levels through
 * method_7316(-levels), gives the copies split into stacks, plays a sound and sends a chat
 * message.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.rules.OriginTrackingService;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class RandomizerRollService {
	private RandomizerRollService() {
	}

	public static boolean tryRoll(class_3222 player) {
		int levels = player.field_7520;
		if (levels < 1) {
			player.method_7353(class_2561.method_43470("[Randomizer] You need at least 1 level."), false);
			return false;
		}

		class_1799 templateStack = RandomizerPoolService.rollStack(player.method_51469().method_30349());
		// Marked on the template, before giveScaledStacks derives each given stack from it.
		OriginTrackingService.markAsRandomizerOrigin(templateStack);

		player.method_7316(-levels);
		giveScaledStacks(player, templateStack, levels);
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14725.comp_349(), class_3419.field_15248, 0.55F, 1.35F);
		player.method_7353(class_2561.method_43470("[Randomizer] You received a random item x " + levels), false);
		return true;
	}

	// Splits the total count into stacks no larger than the item's max stack size
	private static void giveScaledStacks(class_3222 player, class_1799 templateStack, int totalCount) {
		// Example: 70 levels with a max of 64 gives one stack of 64, then one of 6; Math.max keeps
		// the step at least 1 so the loop always ends.
		int maxStackSize = Math.max(1, templateStack.method_7914());
		int remaining = totalCount;

		while (remaining > 0) {
			int countToGive = Math.min(maxStackSize, remaining);
			class_1799 nextStack = templateStack.method_7972();
			nextStack.method_7939(countToGive);
			player.method_31548().method_7398(nextStack);
			remaining -= countToGive;
		}
	}
}
