/*
 * Fabric entry point that registers the companion commands first, then the companion service's
 * tick and attack hooks, and logs one line under the mod id once both are in place.
 */
package de.tormenia.randomizer;

import de.tormenia.randomizer.logic.CompanionCommands;
import de.tormenia.randomizer.logic.CompanionService;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RandomizerMod implements ModInitializer {
    public static final String MOD_ID = "zombie_companion_mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        CompanionCommands.register();
        CompanionService.register();
        LOGGER.info("Zombie Companion initialized.");
    }
}
