/*
 * Server-side entry point that wires the mod at load: it registers the stick item, networking,
 * server event hooks and world rule hooks, then logs the pool size.
 */
package de.tormenia.randomizer;

import de.tormenia.randomizer.item.ModItems;
import de.tormenia.randomizer.logic.RandomizerEvents;
import de.tormenia.randomizer.logic.RandomizerPoolService;
import de.tormenia.randomizer.network.RandomizerNetworking;
import de.tormenia.randomizer.rules.WorldRuleHooks;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RandomizerMod implements ModInitializer {
	public static final String MOD_ID = "randomizer_mod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Touching ModItems runs its static initializer, which registers the stick; register()
		// itself only logs.
		ModItems.register();
		RandomizerNetworking.register();
		RandomizerEvents.register();
		WorldRuleHooks.register();
		// Calling size() loads RandomizerPoolService, so the reward pool is built here during
		// initialization.
		LOGGER.info("Randomizer mod initialized with {} pooled items.", RandomizerPoolService.size());
	}
}
