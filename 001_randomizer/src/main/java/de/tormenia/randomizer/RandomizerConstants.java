/*
 * Holds the stick's registry id and the custom-data keys shared by item registration, stack setup,
 * legacy-stick detection and pool exclusion.
 */
package de.tormenia.randomizer;

import net.minecraft.class_2960;

public final class RandomizerConstants {
	public static final String ORIGIN_KEY = "randomizer_origin";
	public static final String WAND_KEY = "randomizer_wand";
	public static final class_2960 RANDOMIZER_STICK_ID = class_2960.method_60655(RandomizerMod.MOD_ID, "randomizer_stick");

	private RandomizerConstants() {
	}
}
