/*
 * Holds shared constants: a string key and a distance in centimetres.
 */
package de.tormenia.randomizer;

public final class RandomizerConstants {
	public static final String ORIGIN_KEY = "randomizer_origin";
	public static final int GOAL_DISTANCE_CM = 50_000;

	private RandomizerConstants() {
	}
}
