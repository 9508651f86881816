/*
 * Stick item type; passes its settings up and adds no behavior.
 */
package de.tormenia.randomizer.item;

import net.minecraft.class_1792;

public final class RandomizerStickItem extends class_1792 {
	public RandomizerStickItem(class_1792.class_1793 settings) {
		super(settings);
	}
}
