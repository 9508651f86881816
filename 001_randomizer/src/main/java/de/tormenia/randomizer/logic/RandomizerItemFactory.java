/*
 * Builds stick stacks and lore values: a new stick gets ModItems' default setup, and lore keeps
 * its lines in the order given.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.item.ModItems;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9290;

public final class RandomizerItemFactory {
	private RandomizerItemFactory() {
	}

	public static class_1799 createRandomizerStick() {
		class_1799 stack = new class_1799(ModItems.RANDOMIZER_STICK);
		ModItems.configureDefaultStack(stack);
		return stack;
	}

	public static class_9290 lore(class_2561... lines) {
		return new class_9290(List.of(lines));
	}
}
