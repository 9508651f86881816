/*
 * Tag strings that mark companion zombies and their owners, plus distance thresholds that the
 * companion service squares before comparing them with squared distances.
 */
package de.tormenia.randomizer;

public final class RandomizerConstants {
    public static final String COMPANION_TAG = "zc_companion";
    public static final String OWNER_TAG_PREFIX = "zc_owner_";
    public static final double FOLLOW_START_DISTANCE = 4.0D;
    public static final double TELEPORT_DISTANCE = 24.0D;
    public static final double ATTACK_RANGE = 16.0D;

    private RandomizerConstants() {
    }
}
