/*
 * Shared constants: match length in ticks, skip allowance, history size and the key that tags skip
 * items.
 */
package de.tormenia.randomizer;

public final class RandomizerConstants {
    /**
     * 20 ticks a second times 60 times 90 gives 108,000 ticks, a 90-minute match.
     */
    public static final int MATCH_DURATION_TICKS = 20 * 60 * 90;
    public static final int MAX_SKIPS = 2;
    public static final int HISTORY_LIMIT = 12;
    public static final String SKIP_ITEM_KEY = "fib_skip_item";

    private RandomizerConstants() {
    }
}
