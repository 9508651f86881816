/*
 * Entry point run once at mod initialization. It registers the persistent state hooks, the
 * command, the per-tick reward loop and the world rule hooks in that order. It then logs how many
 * items the reward pool holds, read through RandomizerPoolService.size().
 */
package de.tormenia.randomizer;

import de.tormenia.randomizer.logic.RandomizerPoolService;
import de.tormenia.randomizer.logic.WalkRandomizerCommands;
import de.tormenia.randomizer.logic.WalkRandomizerState;
import de.tormenia.randomizer.logic.WalkRewardService;
import de.tormenia.randomizer.rules.WorldRuleHooks;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RandomizerMod implements ModInitializer {
	public static final String MOD_ID = "walk_randomizer_mod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		WalkRandomizerState.register();
		WalkRandomizerCommands.register();
		WalkRewardService.register();
		WorldRuleHooks.register();
		LOGGER.info("Walk randomizer initialized with {} pooled items.", RandomizerPoolService.size());
	}
}
